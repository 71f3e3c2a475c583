/*
 * Holds the menu's width and height, which FloatingMenu copies when it is built.
 */
package com.welrono.sdk.assistant.menu;

public class MenuConfig {
	public int width;
	public int height;
	public MenuConfig(int _width, int _height){
		width = _width;
		height = _height;
	}
}
