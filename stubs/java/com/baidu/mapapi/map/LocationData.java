/*
 * Stand-in for the map SDK's LocationData, whose API no served package holds any more; the app
 * names the type and uses none of its members.
 */
package com.baidu.mapapi.map;

public class LocationData {
}
