package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves. The DirectGraphics it
 * returns draws on the given Graphics.
 */
public class DirectUtils
{
    public static DirectGraphics getDirectGraphics(final Graphics g)
    {
        return new DirectGraphics()
        {
            public void drawImage(Image image, int x, int y, int anchor, int manipulation)
            {
                if (manipulation == 0)
                {
                    g.drawImage(image, x, y, anchor);
                    return;
                }
                g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
                             transform(manipulation), x, y, anchor);
            }
        };
    }

    /**
     * Nokia manipulations are a horizontal flip (0x2000), a vertical flip (0x4000) or a
     * counter-clockwise rotation in degrees; Sprite rotates clockwise.
     */
    static int transform(int manipulation)
    {
        switch (manipulation)
        {
            case 0x2000:
                return Sprite.TRANS_MIRROR;
            case 0x4000:
                return Sprite.TRANS_MIRROR_ROT180;
            case 90:
                return Sprite.TRANS_ROT270;
            case 180:
                return Sprite.TRANS_ROT180;
            case 270:
                return Sprite.TRANS_ROT90;
            // Combined flip and rotation values draw unchanged here, unlike Nokia, which applies
            // both.
            default:
                return Sprite.TRANS_NONE;
        }
    }
}
