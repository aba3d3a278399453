/*
 * Stand-in for the Baidu map SDK (a map renderer and search service, not rebuilt here): the
 * description of an overlay to put on the map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
