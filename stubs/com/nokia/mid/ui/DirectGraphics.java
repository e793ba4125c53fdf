package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves. DirectUtils hands out
 * the one implementation.
 */
public interface DirectGraphics
{
    /**
     * Unlike Nokia's, this declares only drawImage.
     */
    void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
