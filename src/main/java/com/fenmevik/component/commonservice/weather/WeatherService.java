/*
 * A router-provided service that loads the current weather into a callback.
 */
package com.fenmevik.component.commonservice.weather;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WeatherService extends IProvider {
    void getBaseWeatherData(OnWeatherCallBack callBack);
}
