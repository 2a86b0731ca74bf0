package com.fenmevik.component.commonservice.weather;

import java.util.List;

/** The current weather: its live entries with temperature and icon. */
public class BaseWeatherBean {
    private List<Live> lives;

    public List<Live> getLives() {
        return lives;
    }

    public static class Live {
        private String temperature;
        private int weatherIcon;

        public String getTemperature() {
            return temperature;
        }

        public int getWeatherIcon() {
            return weatherIcon;
        }
    }
}
