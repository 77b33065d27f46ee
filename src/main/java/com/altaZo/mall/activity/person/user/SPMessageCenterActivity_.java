package com.altaZo.mall.activity.person.user;

/**
 * The screen callers start; SPMessageCenterActivity holds its logic and sets its own layout.
 */
public final class SPMessageCenterActivity_ extends SPMessageCenterActivity {
}
