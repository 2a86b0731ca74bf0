package com.fenmevik.component.commonservice.weather;

/** The full weather forecast. */
public class AllWeatherBean {
}
