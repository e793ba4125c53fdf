/*
 * Shows a second splash screen, an image centred on white, then after two seconds switches the
 * display to the midlet's menu screen. The constructor reads the screen size, loads the image and
 * starts a thread on itself, so the two-second wait begins as soon as the object is built. paint
 * and run share the image field, which run clears before switching so the picture's memory can be
 * reclaimed.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BloodSplashCanvas extends FullCanvas implements Runnable
{
   Display display      =null;
   MIDlet  midlet       =null;

   int     width        =0;
   int     height       =0;

   Image   image        =null;

   public BloodSplashCanvas(Display p_display,MIDlet p_midlet)
   {
      super();
      display  =p_display;
      midlet   =p_midlet;

      width    =this.getWidth();
      height   =this.getHeight();

      try
      {
         // A missing or unreadable file is ignored here and leaves image null.
         image = Image.createImage("/icons/blood.png");
      }
      catch(Exception e)
      {
 
      }

      Thread t = new Thread(this);
      t.start();

   }

   public void paint(Graphics g)
   {

      g.setColor(0xffffff);
      g.fillRect(0,0,width,height);
      // The image is null if it failed to load or once run has released it; then only the
      // white screen is drawn.
      if (image!=null)
         g.drawImage(image,width/2,height/2,Graphics.HCENTER|Graphics.VCENTER);

   }

   public void run()
   {
       try
       {
            Thread.sleep(2000);
       }
       catch(Exception e)
       {
       }

       image=null;
       System.gc();
       // The cast needs the midlet to be a PenguinMidlet; its menuScreen is built in that midlet's
       // constructor, so it already exists here.
       display.setCurrent(((PenguinMidlet)midlet).menuScreen);

   }

}
