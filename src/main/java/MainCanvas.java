/*
 * Runs the game-selection front end: a three-entry title menu, a submenu for the chosen game, and
 * overlay pages for setup, help, key controls and high scores. keyPressed updates a set of boolean
 * and cursor fields and then asks for a repaint, and paint draws everything from those fields
 * alone. onMainMenu, modeSelected and inSubmenu decide which screen is shown, and the key handlers
 * set at most one show flag to pick an overlay. Starting or resuming a game hands the display to
 * the midlet's huntScreen or playScreen and sets state; the background thread started in the
 * constructor reads state in run() to repaint that screen on a fixed interval and to store one
 * score after game over. Scores come from a ScoreStore whose two tables get placeholder rows on
 * first run, and every menu graphic is cut from one sprite image by drawImageRegion.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * keyPressed and paint run on the platform's event thread, while run() runs on the thread started
 * in the constructor; the two share state, savePending and the midlet's screen objects.
 */
public class MainCanvas   extends FullCanvas   implements Runnable
{   
   /**
    * These are the negative key codes the platform reports for the navigation and soft keys. Digit
    * keys arrive as character codes instead: Canvas's KEY_NUM0 to KEY_NUM9.
    */
   protected static final int KEY_UP          = -1;
   protected static final int KEY_DOWN      = -2;
   protected static final int KEY_LEFT        = -3;
   protected static final int KEY_RIGHT      = -4;
   /**
    * The left soft key confirms the highlighted menu or submenu row, and the right soft key closes
    * whichever overlay is open and returns to the submenu.
    */
   protected static final int KEY_SOFT_LEFT   = -6;
   protected static final int KEY_SOFT_RIGHT  = -7;
   /**
    * The poll thread in run() checks and clears this flag: when it is true and the active game
    * screen reports gameOver, one score is stored and the flag drops to false. The constructor
    * starts it false.
    */
   boolean savePending;
   /**
    * Selects the run() branch: 1 polls huntScreen, 2 polls playScreen, and any other value polls
    * nothing.
    */
   volatile int state;
   /**
    * True while the per-game submenu list takes key input; when it is false and a game is
    * selected, the overlay handlers take the keys instead.
    */
   boolean inSubmenu;
   /**
    * Main menu labels indexed by mainCursor 0 to 2; paint reads only those three slots, so the
    * fourth stays null.
    */
   String[] gameTitles;
   /**
    * Setup toggles for Siberian Hunt, each flipped between 0 and 1 by key 5; drawSetup shows
    * huntSound 0 as Sound On and 1 as Sound Off.
    */
   int huntSetting, huntSound;
   /**
    * True while the three-title main menu is shown; every handler that sets it true also sets both
    * modeSelected entries false.
    */
   boolean onMainMenu;
   /**
    * Labels for the seven-row submenu. The index equals the row only when Continue Game is listed;
    * in the six-row layout, row r above 0 shows menuItems[r + 1].
    */
   String[] menuItems;
   /**
    * Index 0 marks Siberian Hunt and index 1 Artic Escapade. The key handlers set at most one of
    * them true, and the branches in keyPressed, paint and the draw methods test index 0 first.
    */
   boolean[] modeSelected = new boolean[2];
   Thread thread;
   Display display;
   /**
    * Artic Escapade counterparts of huntSetting and huntSound, toggled the same way and left at
    * the int default 0 until key 5 flips them.
    */
   int dolphinSetting, dolphinSound;
   /**
    * Holds the two high-score tables; drawRank reads table 1 for Siberian Hunt and table 2 for
    * Artic Escapade.
    */
   ScoreStore  scores;
   PenguinMidlet midlet;
   /**
    * Submenu row: 0 to 6 when the game's exitRequested is true and 0 to 5 otherwise. It is reset
    * to 0 each time a game is chosen from the main menu.
    */
   int subCursor = 0;
   /**
    * Main menu row, 0 to 2, wrapping at both ends.
    */
   int mainCursor = 0;
   /**
    * Overlay flags: the key handlers set all four together with at most one true, and paint draws
    * the overlay whose flag is set on top of the submenu.
    */
   boolean showSetup = false;
   boolean showHelp = false;
   boolean showControls = false;
   boolean showRank = false;
   boolean reserved;
   /**
    * Help page index. The Hunt handler cycles it through 0 to 6 and the Escapade handler through 0
    * to 2, and opening help from the submenu resets it to 0.
    */
   int helpPage;
   /**
    * Chooses which setup value key 5 flips and where drawSetup puts its cursor; the constructor
    * sets it to 0.
    */
   int setupCursor;
   /**
    * Sprite sheet for the menu graphics: the banner is the 120 by 113 region at its top-left
    * corner, and the cursor is the 15 by 11 region just below it, at y 113.
    */
   Image menuIcon;
   /**
    * Captured once in the constructor and used only by paint's background fills.
    */
   int canvasWidth, canvasHeight;

     
  
   /**
    * Wires the canvas to the display and the midlet, starts the poll thread, seeds empty score
    * tables, and loads the menu sprite and strings, ending with the main menu active and no game
    * selected.
    */
   public MainCanvas(Display pDisplay, MIDlet m)
   {
      super();                        
      display = pDisplay;
     

      // The cast throws ClassCastException unless m is a PenguinMidlet; every later lookup of a
      // game screen goes through this field.
      midlet = (PenguinMidlet) m;

      canvasWidth = getWidth();
      canvasHeight =   getHeight();
 
      // The canvas starts on the title menu with neither game selected, the starting point that
      // paint's and keyPressed's branches assume.
      onMainMenu = true;
      inSubmenu = false;
      modeSelected[0] = false;
      modeSelected[1] = false;
      // Created before the seeding below, which uses it.
      scores = new ScoreStore();
      // The poll thread starts here, before state is assigned. It reads the field's default 0
      // until newGame sets 1 or 2.
      thread = new Thread(this);
      thread.start();
      // An explicit 0 keeps run() in its idle branch until newGame picks a game.
      state=0;
      savePending = false;
      huntSound = 0;
      huntSetting = 0;
      setupCursor = 0;
  
      // Create high-score table on first run
      if (scores.getRecordCount(1) == 0)
      {
         // Three placeholder rows with score 0, one for each rank that drawRank loads from this
         // table.
         scores.saveScore(1, "No Record", 0);
         scores.saveScore(1, "No Record", 0);
         scores.saveScore(1, "No Record", 0);
      }
      // Each table is checked on its own, so a table that already has records keeps them while an
      // empty one is seeded.
      if (scores.getRecordCount(2) == 0)
      {
         scores.saveScore(2, "No Record", 0);
         scores.saveScore(2, "No Record", 0);
         scores.saveScore(2, "No Record", 0);
      }

      try
      {
         // Any exception from loading is caught and ignored, and menuIcon then keeps its null
         // default.
         menuIcon = Image.createImage("/icons/menu.png");
      }
      catch (Exception e)  {}


	  gameTitles = new String[4];
      gameTitles[0] = new String("Siberian Hunt");
      gameTitles[1] = new String("Artic Escapade");
      gameTitles[2] = new String("Quit");

      // Order matters: keyPressed's case numbers and paint's row arithmetic both assume this
      // indexing.
      menuItems = new String[7];
      menuItems[0] = new String("New Game");
      menuItems[1] = new String("Continue Game");
      menuItems[2] = new String("Setup");
      menuItems[3] = new String("Game Info");
      menuItems[4] = new String("Key Info");
      menuItems[5] = new String("Hi-Score");
      menuItems[6] = new String("Back to Menu");
   }

   /**
    * Resumes the selected game without resetting it. newGame is the path that calls
    * resetGame first.
    */
   public void continueGame()
   {			                    
      // Hunt path: sets the menu screen's state to 1 so run() polls huntScreen, marks the game
      // running, and switches the display to it.
      if (modeSelected[0]) // Siberian Hunt
      {				
	     midlet.menuScreen.state = 1;                              
         midlet.huntScreen.returnToGame();                                     
		 midlet.huntScreen.running = true;                                                  		                					 					                
  		 display.setCurrent(midlet.huntScreen);                   
      }
      else if (modeSelected[1]) //Artic Escapade
      {                     				 
         // The Escapade path mirrors the Hunt one, using state 2, which run() uses to poll
         // playScreen, and showCanvas in place of returnToGame. With neither game selected the
         // method does nothing.
         midlet.menuScreen.state = 2;            	            
	     midlet.playScreen.showCanvas();
	     midlet.playScreen.running = true;                                     
		 display.setCurrent(midlet.playScreen);                   
      }                                                                        
   }
   
	/**
	 * Paints the key-help overlay for the selected game over a full drawFrame; with no game
	 * selected nothing is drawn. Rows sit 13 pixels apart from y 62, so the eighth row is at y
	 * 153.
	 */
	public void drawControls(Graphics g)
	{
	   if (modeSelected[0]) // Siberian Hunt
	   {
          drawFrame(g, "Game Controls");  
	      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	  g.setColor(255, 255, 0);
		  // MIDP treats anchor 0 as TOP | LEFT, so these rows land where the explicit anchors in
		  // the Escapade branch would put them.
		  g.drawString("Left Soft Key:  ", 39, 62, 0);		  
		  g.drawString("Confirm/Menu ", 39, 62 + 13, 0); 		  
		  g.drawString("Right Soft Key: ", 39, 62 + 26, 0);		  
		  g.drawString("Back/Cancel", 39, 62 + 39, 0);
		  g.drawString("Key4&6 are for move", 39, 62 + 52, 0);
		  g.drawString("to left and right", 39, 62 + 52 + 13, 0);
		  g.drawString("Key 5 is for shooting", 39, 62 + 52 + 26, 0);
		  g.drawString("Key * is for pausing", 39, 62 + 52 + 39, 0);							    

	   }
	   else if (modeSelected[1]) // Artic Escapade
	   { 
	      drawFrame(g, "Game Controls"); 
	      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	  g.setColor(255, 255, 0);
		  g.drawString("Left Soft Key:", 39, 62, Graphics.TOP | Graphics.LEFT);		  
		  g.drawString("Confirm/Menu", 39, 75, Graphics.TOP | Graphics.LEFT); 		  
		  g.drawString("Right Soft Key:", 39, 88, Graphics.TOP | Graphics.LEFT);		  
		  g.drawString("Back/Cancel", 39, 101, Graphics.TOP | Graphics.LEFT);
		  g.drawString("Key 5 is for", 39, 114, Graphics.TOP | Graphics.LEFT);
		  g.drawString("controling the dolphin", 39, 127, Graphics.TOP | Graphics.LEFT);
		  g.drawString("Spray water column", 39, 140, Graphics.TOP | Graphics.LEFT);
		  g.drawString("Key * is for pausing", 39, 153, Graphics.TOP | Graphics.LEFT);
	   }	   
	}

   /**
    * Draws the shared overlay background: a purple border, a green panel inset by 4 pixels, the
    * title centred at x 88, and a yellow rule under it at y 58.
    */
   public void drawFrame(Graphics g, String fn)
   {
      g.setColor(73, 37, 170);      
      // The fill covers a fixed 176 by 208 area, not canvasWidth by canvasHeight, and the x of 88
      // used for the title is its horizontal middle.
      g.fillRect(0, 0, 176, 208);

      g.setColor(73, 146, 85);
      g.fillRect(4, 4, 168, 200);
      
      g.setColor(12, 3, 173);  
      g.drawString(fn, 88, 38, Graphics.TOP | Graphics.HCENTER);

      // The color stays yellow on return; drawRank's headers and drawSetup's prompt draw in it
      // without setting their own.
      g.setColor(255, 255, 0);
      g.drawLine(26, 58, 149, 58);      
   }

   /**
    * Cuts the 120 by 113 banner from menuIcon's top-left corner and draws it 24 pixels right and
    * 40 down from the given point; paint passes (4, 8), which puts it at (28, 48).
    */
   public void drawMenuBanner(Graphics g, int x, int y)
   {
	   drawImageRegion(g, x + 24, y + 40, menuIcon, 0, 0, 120, 113, 0);
   }
   
   /**
    * Cuts the 15 by 11 cursor from menuIcon at y 113 and applies the same +24, +40 offset. A
    * caller marking a text row at y therefore passes y - 40: drawCursor(g, 18, 14) lands at (42,
    * 54), beside the first submenu row.
    */
   public void drawCursor(Graphics g, int x, int y)
   {
	   drawImageRegion(g, x + 24, y + 40, menuIcon, 0, 113, 15, 11, 0);	   	   
   }

   /**
    * Range 0 to 2; keyPressed reads it when the left soft key is pressed on the main menu.
    */
   public int getMainCursor()
   {
      return mainCursor;
   }

   /**
    * Range 0 to 5, or 0 to 6 when Continue Game is listed.
    */
   public int getSubCursor()
   {
      return subCursor;
   }

	/**
	 * Paints one help page of the selected game, chosen by helpPage, over a drawFrame. Each page
	 * has six text rows 15 pixels apart from y 64 to 139, then a purple bar at y 155 with green
	 * arrows: down only on the first page, both on middle pages, and up only on the final ones.
	 */
	public void drawHelp(Graphics g)
   {
   	  if (modeSelected[0]) // Siberian Hunt
	  {
	  	  drawFrame(g, "Help");             	  
	      // A helpPage value with no case draws only the frame.
	      switch (helpPage)
	      {
	      	case 0:	  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	 	g.setColor(255, 255, 0);
			  						g.drawString("Moki needs to shoot", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("falling ice cubes", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("before they hit her.", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("She gets points for", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("shooting the ice", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("cubes and eating", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
					  
			g.setColor(73, 37, 170);
				   	g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			// These three lines form a downward triangle with its tip at (88, 164) and its base at
			// y 160, running from x 84 to 92.
			g.drawLine(88, 155 + 13 - 4, 84, 155 + 13 - 8);
			g.drawLine(88, 155 + 13 - 4, 88 + 4, 155 + 13 - 8);
			g.drawLine(88 + 4, 155 + 13 - 8, 84, 155 + 13 - 8);	    		        		   		
			break;						      
			
			case 1:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("the fruits in them.", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("When she shoots two", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("or more cubes", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("simultaneously", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("the points received", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("for the subsequent", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
			
			g.setColor(73, 37, 170);
				   	g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			// Up arrow: tip at (84, 160), base at y 164 from x 80 to 88.
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			g.drawLine(88, 164, 80, 164);
			// Down arrow: tip at (92, 164), base at y 160 from x 88 to 96; the two triangles sit
			// side by side in the middle of the bar.
			g.drawLine(92, 164, 88, 160);
			g.drawLine(92, 164, 96, 160);
			g.drawLine(96, 160, 88, 160);
				   	     				   	     	    		        		   		
			break;							      
							
			case 2:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("cubes are doubled", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("The speed of the", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("falling cubes", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("increases as the", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("game progresses.", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("Some of the ice", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
			 	   	     	
			g.setColor(73, 37, 170);
			   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			g.drawLine(88, 164, 80, 164);
			g.drawLine(92, 164, 88, 160);
			g.drawLine(92, 164, 96, 160);
			g.drawLine(96, 160, 88, 160);
				   			   	     	    		        		   		
			break;							      
				
			case 3:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("cubes will have", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("bombs instead of", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("fruits. If Moki shoots", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("an ice cube with a", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("bomb inside, all the", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("ice cubes on the", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
				   				   	     				   	     	    		        		   		
			g.setColor(73, 37, 170);
			   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			g.drawLine(88, 164, 80, 164);
			g.drawLine(92, 164, 88, 160);
			g.drawLine(92, 164, 96, 160);
			g.drawLine(96, 160, 88, 160);
					   		
			break;								 
								
			case 4:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("screen will explode.", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("In this case, Moki", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("will not receive any", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("points. Moki has a", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("total of three lives.", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("If the ice cube falls", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
		
			g.setColor(73, 37, 170);
				   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			g.drawLine(88, 164, 80, 164);
			g.drawLine(92, 164, 88, 160);
			g.drawLine(92, 164, 96, 160);
			g.drawLine(96, 160, 88, 160);
						   			   	     	    		        		   		
			break;							      			
								
			case 5:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("on her three times,", 29, 58 + 4, Graphics.TOP | Graphics.LEFT);
			g.drawString("the game is over.", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("In addition, if the ice", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("cube falls to the floor,", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("the floor will rise", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("making the game", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
						
			g.setColor(73, 37, 170);
				   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			g.drawLine(88, 164, 80, 164);
			g.drawLine(92, 164, 88, 160);
			g.drawLine(92, 164, 96, 160);
			g.drawLine(96, 160, 88, 160);
							   			   	     	    		        		   		
			break;							      			
									
			case 6:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("more difficult to", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("play. Once the floor", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("reaches the top of the", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("screen, the game", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("will be over.", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);														   	     	    		        		   		
			
			g.setColor(73, 37, 170);
				   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			// Last Hunt page, which helpPage reaches by wrapping to 6; only the up arrow is drawn,
			// since paging down from here wraps to page 0.
			g.drawLine(88, 164, 80, 164);
						   			   	     	    		        		   		
			break;						
	      }
	   }                   	   	   
	   else if (modeSelected[1]) // Artic Escapade
	   { 
	  	  drawFrame(g, "Help");                    	   	  
	      switch (helpPage)
	      {
	      	case 0:	  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	 	g.setColor(255, 255, 0);
			  						g.drawString("Moki will ride the", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("whale across the", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("beautiful sea.", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("Along the way, there", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("will be icebergs and", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("seagulls. To avoid", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
							   				   	     				   	     	    		        		   		
			g.setColor(73, 37, 170);
				   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			// The first Escapade page uses the same single down arrow as Hunt page 0.
			g.drawLine(88, 155 + 13 - 4, 84, 155 + 13 - 8);
			g.drawLine(88, 155 + 13 - 4, 88 + 4, 155 + 13 - 8);
			g.drawLine(88 + 4, 155 + 13 - 8, 84, 155 + 13 - 8);																	    		        		   		
			break;						      				
							      	        	  										
			case 1:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("hitting into them", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("she makes the", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("whale spout water to", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("push her into the air.", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("Moki must also", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("collect parachutes to", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
				
			g.setColor(73, 37, 170);
				   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			g.drawLine(88, 164, 80, 164);
			g.drawLine(92, 164, 88, 160);
			g.drawLine(92, 164, 96, 160);
			g.drawLine(96, 160, 88, 160);
						   	     	    		        		   		
		     			   				   	     	    		        		   		
			break;							      
							
			case 2:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("get points and time", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("extensions. If Moki", 29, 58 + 21, Graphics.TOP | Graphics.LEFT);
			g.drawString("hits a seagull or an", 29, 58 + 36, Graphics.TOP | Graphics.LEFT);
			g.drawString("iceberg three times or", 29, 58 + 51, Graphics.TOP | Graphics.LEFT);
			g.drawString("or time expires the", 29, 58 + 66, Graphics.TOP | Graphics.LEFT);
			g.drawString("game is over", 29, 58 + 81, Graphics.TOP | Graphics.LEFT);
			 								
			g.setColor(73, 37, 170);
				   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			// Only the up arrow is drawn here; the Escapade handler wraps helpPage from 2 back to
			// 0.
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			g.drawLine(88, 164, 80, 164);
								   				   		
			break;							      
	
			case 3:  
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 	   	g.setColor(255, 255, 0);
	 	  	g.drawString("game is over.", 29, 58 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString("", 5, 58 - 19, Graphics.TOP | Graphics.LEFT);
			g.drawString("", 5, 58 - 4, Graphics.TOP | Graphics.LEFT);
			g.drawString("", 5, 58 + 11, Graphics.TOP | Graphics.LEFT);
			g.drawString("", 5, 58 + 26, Graphics.TOP | Graphics.LEFT);
			g.drawString("", 5, 58 + 41, Graphics.TOP | Graphics.LEFT);
											   				   	     				   	     	    		        		   		
			
			g.setColor(73, 37, 170);
				   	    g.fillRect(26, 155, 124, 13);
			g.setColor(110, 255, 0);
			g.drawLine(84, 160, 80, 164);
			g.drawLine(84, 160, 88, 164);
			g.drawLine(88, 164, 80, 164);
					   	     	    		        		   		
			break;			
		  }    	   	   	                   	   	   
	   }                   		                   	   	           
   }

   /**
    * Handles every key in three nested modes: main menu, the selected game's submenu, and that
    * game's overlays. Each branch only updates fields or hands off to the midlet, newGame or
    * continueGame; drawing waits for the repaint at the end.
    */
   public void keyPressed(int keyCode)
   {
      if (onMainMenu)
      {
         switch (keyCode)
         {
            // Up wraps from row 0 to row 2 and down wraps from 2 to 0, matching the three titles
            // that paint draws.
            case (KEY_UP):
            case KEY_NUM2: 
               if (mainCursor != 0)
                  mainCursor -= 1;
               else
                  mainCursor = 2;
               break;

            case (KEY_DOWN):
            case KEY_NUM8: 
               if (mainCursor != 2)
                  mainCursor += 1;
               else
                  mainCursor = 0;
           
               break;
         }
         
         // This check sits outside the switch, and the soft-key and navigation codes differ, so
         // one press either moves the cursor or confirms, not both.
         if (keyCode == KEY_SOFT_LEFT)
         {
            switch (getMainCursor())
            {
               // Choosing a game opens its submenu at row 0 and has the midlet prepare that game's
               // screen before any submenu row uses it.
               case (0): //show sub menu scene for this game title
                  inSubmenu = true;
                  modeSelected[0] = true;
                  modeSelected[1] = false;                                    
                  onMainMenu = false;
                  subCursor = 0;   
                  midlet.initHuntScreen();   
                  break;
                     
               case (1): //show sub menu scene for this game title
                  inSubmenu = true;
                  modeSelected[0] = false;
                  modeSelected[1] = true;                                    
                  onMainMenu = false;
                  subCursor = 0;  
                  midlet.initPlayScreen();         
                  break;
                                 
               // Row 2 ends the MIDlet; as the last case it needs no break.
               case (2):
                  midlet.notifyDestroyed();                  
         } // switch
      }      
      }      
       
      else if (modeSelected[0])
      {
         if (inSubmenu)
         {             
            switch (keyCode)
            {
            	// The submenu has seven rows (0 to 6) when huntScreen.exitRequested is true,
            	// because Continue Game is listed, and six rows (0 to 5) otherwise; down wraps
            	// from the last row to 0.
            	case (KEY_DOWN):
            	case KEY_NUM8:
            	if (midlet.huntScreen.exitRequested)
            	{
            		if (subCursor != 6)
            	    subCursor += 1;
			        else
            	    subCursor = 0;
            	}
            	else
            	{
            	if (subCursor != 5)
            	subCursor += 1;
			    else
            	subCursor = 0;
            	}
               
               break;
            	
               // Up from row 0 wraps to the last row, 6 or 5 by the same rule.
               case (KEY_UP):
               case KEY_NUM2:
               if (subCursor != 0)
               subCursor -= 1;
               else
               {
               	if (midlet.huntScreen.exitRequested)
                  subCursor = 6;
                else
                 subCursor = 5;
               }
               break;                          
            }
            
             if (keyCode == KEY_SOFT_LEFT)
              {              	
                  switch (getSubCursor())
                  {
                  	// Row 0 is New Game in both layouts. newGame switches the display to the game,
                  	// and the flags here leave the submenu closed for when this canvas is shown
                  	// again.
                  	case (0):
                  		newGame();                 		
                  		inSubmenu = false;
                     showSetup = false;
                     showHelp = false;
                     showControls = false;
                     showRank = false;
                     
                     break;
                  		
                  	// Cases 1 to 5 each test exitRequested because the same row number names
                  	// different items: with Continue listed, row 2 is Setup, and without it Setup
                  	// moves up to row 1. For example, subCursor 3 opens help in the seven-row
                  	// layout and key controls in the six-row one.
                  	case (1):
                  		// Continue is offered only here; continueGame resumes the game without
                  		// resetting it.
                  		if (midlet.huntScreen.exitRequested)
                    	{
                    	  	continueGame();
                    	  	inSubmenu = false;
                            showSetup = false;
                            showHelp = false;
                            showControls = false;
                            showRank = false;
                    	}
                    	else
                    	{
                        	inSubmenu = false;
                           showSetup = true;
                           showHelp = false;
                           showControls = false;
                           showRank = false;
                    	}
                  		break;
                  		
                  	case (2):
                  		if (midlet.huntScreen.exitRequested)
                    	{
                    	  	inSubmenu = false;
                           	showSetup = true;
                           	showHelp = false;
                           	showControls = false;
                           	showRank = false;
                    	}
                    	else
                    	{
                        	inSubmenu = false;
                           	showSetup = false;
                           	showHelp = true;
                           	// Help opens at page 0 from either layout.
                           	helpPage = 0;
                           	showControls = false;
                           	showRank = false;
                    	}                   		
                  		break;
                  		
                  	case (3):
                  		if (midlet.huntScreen.exitRequested)
                    	{
                    	  	inSubmenu = false;
                           	showSetup = false;
                           	showHelp = true;
                           	helpPage = 0;
                            showControls = false;
                           	showRank = false;
                    	}
                    	else
                    	{
                            inSubmenu = false;
                            showSetup = false;
                            showHelp = false;
                            showControls = true;
                            showRank = false;
                    	}                    		
                  		break;
                  		
                  	case (4):
                  		if (midlet.huntScreen.exitRequested)
                    	{
                    		inSubmenu = false;
                            showSetup = false;
                            showHelp = false;
                            showControls = true;
                            showRank = false;
                    	}
                    	else
                    	{
                            inSubmenu = false;
                            showSetup = false;
                            showHelp = false;
                            showControls = false;
                            showRank = true;
                    	}               		        		                    		                   		
                  		break;
                  		
                  	case (5):
                  		if (midlet.huntScreen.exitRequested)
                    	{
                    		inSubmenu = false;
                            showSetup = false;
                            showHelp = false;
                            showControls = false;
                            showRank = true;
                    	}
                    	else
                    	{
                     		  // Row 5 without Continue listed is Back to Menu: it clears both game
                     		  // flags, shows the title menu, and has the midlet release the Hunt
                     		  // images before a gc.
                     		  modeSelected[0] = false;
                              modeSelected[1] = false;
                              onMainMenu = true;
                              inSubmenu = false;
                              showSetup = false;
                              showHelp = false;
                              showControls = false;
                              showRank = false;             
                   		      midlet.releaseHuntImages(); 
                   		      System.gc();                   		                          		        		             		                 		
                  	}              	
                  		break;
                  		
                  	// Row 6 exists only in the seven-row layout. Besides returning to the title
                  	// menu, it sets huntScreen.running false, which ends run()'s state-1 poll loop
                  	// on its next check.
                  	case (6):
                  		modeSelected[0] = false;
                        modeSelected[1] = false;
                        onMainMenu = true;
                        inSubmenu = false;
                        showSetup = false;
                        showHelp = false;
                        showControls = false;
                        showRank = false;
                        midlet.huntScreen.running = false;                        
                        midlet.releaseHuntImages();
                        System.gc();
                  		break;
                  }                                 
              }

            }
                        
            // The overlay handlers come after the submenu handler. An overlay opened by this same
            // key press sees only the left soft key, which none of them act on, and a right soft
            // key that reopens the submenu here is not also handled as a submenu key.
            if (showSetup)
            {
            	if (keyCode == KEY_SOFT_RIGHT)
            	{
            		showSetup = false;
                    inSubmenu = true;               	
            	}
            	// Key 5 flips the value that setupCursor points at: 0 toggles huntSound and 1
            	// toggles huntSetting. A value of 0 becomes 1 and any other value becomes 0.
            	if (keyCode == KEY_NUM5)
            	{
            		switch (setupCursor)
            		{            			
            			case 0:            				
            				if (huntSound == 0)
            				huntSound = 1;
            				else
            				huntSound = 0;
                		   
                		break;
                		
                		case 1:            				
            				if (huntSetting == 0)
            				huntSetting = 1;
            				else
            				huntSetting = 0;
                		   
                		break;            			            		
            		}            		            		
            	}            	             
            }
            
            
            if (showHelp)
            {
            	if (keyCode == KEY_SOFT_RIGHT)
            	{
            		showHelp = false;
                    inSubmenu = true;               	
            	}            	
            	
            	// Up and down page through help, wrapping between 0 and 6, the seven pages
            	// drawHelp has for this game.
            	if ((keyCode == KEY_UP) || (keyCode == KEY_NUM2))
            	{
            		if (helpPage > 0)
            		helpPage--;
            		else            		
            		helpPage = 6;
            	}
            	
            	if ((keyCode == KEY_DOWN) || (keyCode == KEY_NUM8))
            	{
            		if (helpPage < 6)            		            		            		
            		helpPage++;
            		else
            	    helpPage = 0;	
            	}            	            	   
            }
            
            // The controls and rank overlays react only to the right soft key, which returns input
            // to the submenu.
            if (showControls)
            {
            	if (keyCode == KEY_SOFT_RIGHT)
            	{
            		showControls = false;
                    inSubmenu = true;               	
            	}               
            }
            
            if (showRank)
            {
            	if (keyCode == KEY_SOFT_RIGHT)
            	{
            		showRank = false;
                    inSubmenu = true;               	
            	}               
            }
         }

      else if (modeSelected[1])
      {
         // Escapade submenu. It follows the same row layout as Hunt but reads
         // playScreen.exitRequested to decide whether "Continue Game" is listed.
         if (inSubmenu)
         {             
            switch (keyCode)
            {
            	case (KEY_DOWN):
            	case KEY_NUM8:            	
            	// Same seven-or-six row rule as Hunt, keyed on playScreen.exitRequested.
            	if (midlet.playScreen.exitRequested)
            	{
            	    if (subCursor != 6)
            	    subCursor += 1;
			        else
            	    subCursor = 0;
            	}
            	else
            	{
            	if (subCursor != 5)
            	subCursor += 1;
			    else
            	subCursor = 0;
            	}
            	
                break;
            	
               case (KEY_UP):
               case KEY_NUM2:
               if (subCursor != 0)
               subCursor -= 1;
               else
               {
               	if (midlet.playScreen.exitRequested)
               		subCursor = 6;
               	else
               		subCursor = 5;
               } 
               break;                          
            }

            if (keyCode == KEY_SOFT_LEFT)
            {              	
                  switch (getSubCursor())
                  {
                  	case (0):
                  		newGame();                 		
                  		inSubmenu = false;
                  		showSetup = false;
                     	showHelp = false;
                     	showControls = false;
                     	showRank = false;
                     
                  		break;
                  		
                  	// The row-to-item mapping matches the Hunt submenu: with Continue listed, rows
                  	// 1 to 6 are Continue through Back to Menu; otherwise rows 1 to 5 are Setup
                  	// through Back to Menu.
                  	case (1):
                  	  	if (midlet.playScreen.exitRequested)                  	  	
                    	{                    		
                    	  	continueGame();
                    	  	inSubmenu = false;
                            showSetup = false;
                            showHelp = false;
                            showControls = false;
                            showRank = false;
                    	}
                    	else
                    	{
                        	inSubmenu = false;
                           	showSetup = true;
                           	showHelp = false;
                           	showControls = false;
                           	showRank = false;
                    	}                    		                   		
                  		break;
                  		
                  	case (2):
                  		if (midlet.playScreen.exitRequested)
                    	{
                    		inSubmenu = false;
                           	showSetup = true;
                           	showHelp = false;
                           	showControls = false;
                           	showRank = false;
                    	}
                    	else
                    	{
                        	inSubmenu = false;
                           	showSetup = false;
                           	showHelp = true;
                           	helpPage = 0;
                           	showControls = false;
                           	showRank = false;
                    	}                   		                   		
                  		break;

                  	case (3):
                  		if (midlet.playScreen.exitRequested)
                    	{
                    		inSubmenu = false;
                           	showSetup = false;
                           	showHelp = true;
                           	helpPage = 0;
                           	showControls = false;
                           	showRank = false;
                    	}
                    	else
                    	{
                        	inSubmenu = false;
                           	showSetup = false;
                           	showHelp = false;
                           	showControls = true;
                           	showRank = false;
                    	}                    		                   		
                  		break;

                  	case (4):
                  		if (midlet.playScreen.exitRequested)
                    	{
                    		inSubmenu = false;
                           	showSetup = false;
                           	showHelp = false;
                           	showControls = true;
                           	showRank = false;
                    	}
                    	else
                    	{
                        	inSubmenu = false;
                           	showSetup = false;
                           	showHelp = false;
                           	showControls = false;
                           	showRank = true;
                    	}               		                   		
                  		break;

                  	case (5):
                  		if (midlet.playScreen.exitRequested)
                    	{
                    		inSubmenu = false;
                           	showSetup = false;
                           	showHelp = false;
                           	showControls = false;
                           	showRank = true;
                    	}
                    	else
                    	{
                     		  // Back to Menu in the six-row layout; this one frees the Escapade
                     		  // images through the midlet instead of the Hunt ones.
                     		  modeSelected[0] = false;
                              modeSelected[1] = false;
                              onMainMenu = true;
                              inSubmenu = false;
                              showSetup = false;
                              showHelp = false;
                              showControls = false;
                              showRank = false;                              
                              midlet.releasePlayImages();
                              System.gc();                   		          		        		             		                 		
                  		}                   		                   		
                  		break;

                  	// Clearing running makes run()'s state-2 loop end on its next check.
                  	case (6):
                  		modeSelected[0] = false;
                        modeSelected[1] = false;
                        onMainMenu = true;
                        inSubmenu = false;
                        showSetup = false;
                        showHelp = false;
                        showControls = false;
                        showRank = false;                        
                        midlet.playScreen.running = false;
                        midlet.releasePlayImages();
                        System.gc();
                  		break;
                  }                                 
               }
            }
            
            if (showSetup)
            {
            	if (keyCode == KEY_SOFT_RIGHT)
            	{
            		showSetup = false;
                    inSubmenu = true;               	
            	}
            	
            	// Same toggle rule as Hunt, applied to dolphinSound and dolphinSetting.
            	if (keyCode == KEY_NUM5)
            	{
            		switch (setupCursor)
            		{            			
            			case 0:            				
            				if (dolphinSound == 0)
            				dolphinSound = 1;
            				else
            				dolphinSound = 0;
                		   
                		break;
                		
                		case 1:            				
            				if (dolphinSetting == 0)
            				dolphinSetting = 1;
            				else
            				dolphinSetting = 0;
                		   
                		break;            			            		
            		}            		            		
            	}            	             
            }
            
            if (showHelp)
            {
            	if (keyCode == KEY_SOFT_RIGHT)
            	{
            		showHelp = false;
                    inSubmenu = true;               	
            	}
            	           
            	// Escapade help wraps between pages 0 and 2.
            	if ((keyCode == KEY_UP) || (keyCode == KEY_NUM2))
            	{
            		if (helpPage > 0)
            		helpPage--;
            		else            		
            		helpPage = 2;
            	}            	
            	           	
            	if ((keyCode == KEY_DOWN) || (keyCode == KEY_NUM8))
            	{
            		if (helpPage < 2)            		            		            		
            		helpPage++;
            		else
            	    helpPage = 0;	
            	}            	            	   
            }
            
            // The right soft key closes the controls or rank overlay and hands input back to the
            // submenu.
            if (showControls)
            {
            	if (keyCode == KEY_SOFT_RIGHT)
            	{
            		showControls = false;
                    inSubmenu = true;               	
            	}               
            }
            
            if (showRank)
            {
            	if (keyCode == KEY_SOFT_RIGHT)
            	{
            		showRank = false;
                    inSubmenu = true;               	
            	}               
            }
         }
      
      // Runs after every key, including keys no branch handled, so each field change above appears
      // on the next paint.
      System.gc();
      repaint();
   }

   /**
    * Starts the selected game from scratch: it sets state for run()'s poll branch, clears
    * exitRequested so the submenu drops Continue Game, resets the game screen and makes it
    * current. It does nothing when no game is selected.
    */
   public void newGame()
   {
      if (modeSelected[0]) // Siberian Hunt
      {      
          // State 1 makes run() poll huntScreen, and running true keeps its inner loop going.
          state=1;
          midlet.huntScreen.running = true;                		
          midlet.huntScreen.exitRequested = false;
      	  // resetGame runs before returnToGame and before the display switches, so the screen is
      	  // reset before it is shown.
      	  midlet.huntScreen.resetGame();            	
          midlet.huntScreen.returnToGame();                                    		                					 					                
          display.setCurrent(midlet.huntScreen);
      }                
      else if (modeSelected[1]) // Artic Escapade
      { 
      	  // State 2 selects run()'s playScreen branch; here running and exitRequested are set
      	  // after resetGame and showCanvas, not before them as on the Hunt path.
      	  state=2;
          midlet.playScreen.resetGame();           	
          midlet.playScreen.showCanvas();
          midlet.playScreen.running = true;
          midlet.playScreen.exitRequested = false;		                					 					                
  		  display.setCurrent(midlet.playScreen);
      }  
   }
             
   /**
    * Draws the whole canvas from fields alone: the title menu when onMainMenu is set, otherwise
    * the selected game's submenu, then any open overlay on top.
    */
   public void paint(Graphics g)
   {
      if (onMainMenu)
      {
         g.setColor(0xFFFFFF);
         g.fillRect(0, 0, canvasWidth, canvasHeight);                  
         
         // drawMenuBanner's offset puts the banner at (28, 48).
         drawMenuBanner(g, 4, 8);
         
         g.setColor(12, 3, 173);  
		 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
         
  		 // Title rows sit at y 64, 84 and 104, from 14 + n * 20 + 10 + 40 for n = 0, 1 and 2.
  		 for (int n = 0; n < 3; n++)
  		 {
            g.drawString(gameTitles[n], 45, (14 + n * 20 + 10) + 40, Graphics.TOP | Graphics.LEFT);			 
  		 }
  		
  		 // КУРСОР
		 drawCursor(g, 24, 89);
		 // The three cursor sprites land at the fixed points (48, 129), (68, 129) and (88, 129)
		 // after drawCursor's offset; they do not follow mainCursor.
		 drawCursor(g, 44, 89);
		 drawCursor(g, 64, 89);
		                          	
         g.setColor(180, 158, 10);  
	     // The selected title is redrawn in gold over its blue copy at the same y; mainCursor 1
	     // repaints Artic Escapade at y 84.
	     g.drawString(gameTitles[mainCursor], 45, (14 + mainCursor * 20 + 10) + 40, Graphics.TOP | Graphics.LEFT);
      }                 	  	
      
         // This block is not chained with else to the title-menu block. onMainMenu is true only
         // while both modeSelected entries are false, so at most one of these blocks draws.
         if (modeSelected[0])
         {         	
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, canvasWidth, canvasHeight);                  
         
            drawMenuBanner(g, 4, 8);
         	
                	g.setColor(12, 3, 173);  
		 			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));         	            
				
					// Seven-row layout: New Game at y 54 and menuItems[n] at 54 + 14n, so Back to
					// Menu is at 138. The highlight and cursor use 14 * (subCursor + 1) + 40,
					// which for subCursor 3 gives 96, the Game Info row.
					if (midlet.huntScreen.exitRequested)
                    {
                    	g.drawString(menuItems[0], 60, 61 - 7, Graphics.TOP | Graphics.LEFT);  		   			      
						
                    	for (int n = 1; n < 7; n++)
  		         	    {
                         	g.drawString(menuItems[n], 60, (14 + n * 14) + 40, Graphics.TOP | Graphics.LEFT);
  		         	    }
                                                           	    
  		         	   	g.setColor(180, 158, 10); 
  		         	   	drawCursor(g, 18, (14 * (subCursor + 1)));
  		         	   	g.drawString(menuItems[subCursor], 60, (14 * (subCursor + 1)) + 40, Graphics.TOP | Graphics.LEFT);				  		         	   			  		         	
  					}
  					else
                	{ 
                		// Six-row layout without Continue Game: New Game at 61 and menuItems[2] to
                		// [6] at 75 to 131, 14 apart. Row r sits at 61 + 14r, so the highlight for
                		// r above 0 redraws menuItems[r + 1]; subCursor 1 gives y 75 and Setup.
                		g.drawString(menuItems[0], 60, 61, Graphics.TOP | Graphics.LEFT);  		   			      
						
                    	for (int n = 2; n < 7; n++)
  		         	    {
                         	g.drawString(menuItems[n], 60, (14 + (n - 1) * 14 + 7) + 40, Graphics.TOP | Graphics.LEFT);	                            
  		         	    }                        	
                    	
						if (subCursor == 0)
					    {
                    	    g.setColor(180, 158, 10); 
  		         	   	    drawCursor(g, 18, (14 * (subCursor + 1)) + 7);
						    g.drawString(menuItems[subCursor], 60, ((14 * (subCursor + 1)) + 7) +40, Graphics.TOP | Graphics.LEFT);				  		   			      
                    	}
						else
						{
							g.setColor(180, 158, 10); 
  		         	   		drawCursor(g, 18, (14 * (subCursor + 1)) + 7);
							g.drawString(menuItems[subCursor + 1], 60, ((14 * (subCursor + 1)) + 7) + 40, Graphics.TOP | Graphics.LEFT);				  		   			      	                    		                        	
						}
                	}	  
         			          		                 	
                                        
         }
         else if (modeSelected[1])
         {         	
            // Same layouts as the Hunt submenu shifted 7 pixels right: text at x 67, and the
            // cursor at x 25, which drawCursor moves to 49.
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, canvasWidth, canvasHeight);                  
         
			drawMenuBanner(g, 4, 8);
         	
            g.setColor(12, 3, 173);  
		 	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));         	            
				
			if (midlet.playScreen.exitRequested)
            {
            	g.drawString(menuItems[0], 67, 61 - 7, Graphics.TOP | Graphics.LEFT);  		   			      
						
                for (int n = 1; n < 7; n++)
  		        {
                	g.drawString(menuItems[n], 67, (14 + n * 14) + 40, Graphics.TOP | Graphics.LEFT);  		         			        		           
  		        }
                                                           	    
  		        g.setColor(180, 158, 10); 
  		        drawCursor(g, 25, (14 * (subCursor + 1)));
  		        g.drawString(menuItems[subCursor], 67, (14 * (subCursor + 1)) + 40, Graphics.TOP | Graphics.LEFT);				  		         	
  			}
  			else
            {                        	
        	    g.drawString(menuItems[0], 67, 61, Graphics.TOP | Graphics.LEFT);  		   			      
						
                for (int n = 2; n < 7; n++)
  		        {
                    g.drawString(menuItems[n], 67, (14 + (n - 1) * 14 + 7) + 40, Graphics.TOP | Graphics.LEFT);	                            
  		        }                        	
                    	
				if (subCursor == 0)
				{
                    g.setColor(180, 158, 10); 
  		         	drawCursor(g, 25, (14 * (subCursor + 1)) + 7);
					g.drawString(menuItems[subCursor], 67, ((14 * (subCursor + 1)) + 7) +40, Graphics.TOP | Graphics.LEFT);				  		   			      
                }
				else
				{
					g.setColor(180, 158, 10); 
  		         	drawCursor(g, 25, (14 * (subCursor + 1)) + 7);
					g.drawString(menuItems[subCursor + 1], 67, ((14 * (subCursor + 1)) + 7) + 40, Graphics.TOP | Graphics.LEFT);				  		   			      	                    		                        	
				}
            }
                                    
         }
                     	      
         // Overlays paint after the submenu, and drawFrame's opaque 176 by 208 fill covers it; the
         // handlers leave at most one of these flags true.
         if (showSetup)
         {
            drawSetup(g);                          
         }                                            
              
         if (showHelp)
         {
            drawHelp(g);                          
         }	
         
         
         if (showControls)
         {
         	drawControls(g);
         }
         
         if (showRank)
         {
         	drawRank(g);
         }
   }

   /**
    * Poll loop. State 1 repaints huntScreen every 100 ms and state 2 repaints playScreen every
    * 150 ms, each while that screen is running. When the loop's flag drops, control
    * falls back to the outer loop, which re-reads state.
    */
   public void run()
   {
      // Loops forever. Each outer pass re-reads state, so a later newGame or continueGame
      // redirects this thread without starting a new one.
      while (true)
      {
         switch (state)
         {
            case (1):
               // Loops while huntScreen.running is true; continueGame, newGame and submenu row 6
               // are the places here that change it.
               while (midlet.huntScreen.running)
               {
                  // Prints a line to standard output on each poll cycle.
                  System.out.println("test----");

                  try
                  {
                     Thread.sleep(100);
                  }
                  catch (Exception e) {};

                  System.gc();
                  // The repaint request goes to huntScreen, not to this canvas, about every 100 ms
                  // while running stays true.
                  midlet.huntScreen.repaint();

                  // savePending makes the score insert happen once per game over, even though
                  // gameOver stays true across many poll cycles.
                  if (midlet.huntScreen.gameOver && savePending == true)
                  {
                     savePending = false;
                     midlet.huntScreen.insertScore(midlet.huntScreen.score);                     
                  }
               }
               // When running goes false, control leaves the inner loop and returns to the outer
               // loop with state unchanged.
               break;
            // The last case in the switch, so it needs no break.
            case (2):
               while (midlet.playScreen.running)
               {

                  try
                  {
                     Thread.sleep(150);
                  }
                  catch (Exception e) {};

                  System.gc();
                  midlet.playScreen.repaint();

                  // Same one-shot save as the Hunt branch, stored through
                  // playScreen.insertIntoRanking.
                  if (midlet.playScreen.gameOver && savePending == true)
                  {
                     savePending = false;
                     midlet.playScreen.insertIntoRanking(midlet.playScreen.score);                     
                  }
               }
         }
      }
   }
   
   
   /**
    * Shows ranks 1 to 3 of the selected game's score table under Name and Scoring columns, in rows
    * at y 95, 115 and 135.
    */
   public void drawRank(Graphics g)
   {     
      drawFrame(g, "Rank");  
      // The headers use the yellow that drawFrame left set.
      g.drawString("Name", 39, 75, Graphics.TOP | Graphics.LEFT);   	   
      g.drawString("Scoring", 39 + 70, 75, Graphics.TOP | Graphics.LEFT);
      g.drawLine(34, 75 + 15, 76 + 66, 75 + 15);	  					  		 	
      
      if (modeSelected[0]) // Siberian Hunt
      {  		     		  		  		         									
         // loadScore fills scores.playerName and scores.score. Each row is drawn before the next
         // load overwrites those fields, so the load-then-draw order must stay.
         scores.loadScore(1, 1);
         g.drawString(scores.playerName, 39, 75 + 20, Graphics.TOP | Graphics.LEFT);   	   
         g.drawString(String.valueOf(scores.score), 39 + 70, 75 + 20, Graphics.TOP | Graphics.LEFT);
                  
         scores.loadScore(1, 2);		   		         					  		
		 g.drawString(scores.playerName, 39, 75 + 40, Graphics.TOP | Graphics.LEFT);   	   
         g.drawString(String.valueOf(scores.score), 39 + 70, 75 + 40, Graphics.TOP | Graphics.LEFT);
    	        	      		      		    
		 scores.loadScore(1, 3);
		 g.drawString(scores.playerName, 39, 75 + 60, Graphics.TOP | Graphics.LEFT);   	   
         g.drawString(String.valueOf(scores.score), 39 + 70, 75 + 60, Graphics.TOP | Graphics.LEFT);	
      }
      else if (modeSelected[1]) // Artic Escapade
      {  		     		  		  		                       		      		         
         // Table 2 belongs to Artic Escapade and gets the same three loads and rows.
         scores.loadScore(2, 1);
         g.drawString(scores.playerName, 39, 75 + 20, Graphics.TOP | Graphics.LEFT);   	   
         g.drawString(String.valueOf(scores.score), 39 + 70, 75 + 20, Graphics.TOP | Graphics.LEFT);
         
         scores.loadScore(2, 2);		   		         					  		
		 g.drawString(scores.playerName, 39, 75 + 40, Graphics.TOP | Graphics.LEFT);   	   
         g.drawString(String.valueOf(scores.score), 39 + 70, 75 + 40, Graphics.TOP | Graphics.LEFT);
     	        	      		      		    
		 scores.loadScore(2, 3);
		 g.drawString(scores.playerName, 39, 75 + 60, Graphics.TOP | Graphics.LEFT);   	   
         g.drawString(String.valueOf(scores.score), 39 + 70, 75 + 60, Graphics.TOP | Graphics.LEFT);	
      } 
      
   }	
   
  	/**
  	 * Draws only a width by height region of srcImg, taken from (srcX, srcY), at (dstX, dstY). The
  	 * clip limits drawing to the destination rectangle, and the image is shifted so the source
  	 * corner lands on it. Cursor example: dst (42, 54) and src (0, 113) draw the sheet at (42,
  	 * -59), and the 15 by 11 clip shows only the cursor sprite.
  	 */
  	public void drawImageRegion(Graphics g, int dstX, int dstY, Image srcImg, int srcX, int srcY, int width, int height, int anchor)
    {    	    
        g.setClip(dstX, dstY, width, height);    	       	    	        	    
        g.drawImage(srcImg, dstX - srcX, dstY - srcY, anchor);
    	// Resets the clip to the full canvas so later drawing is not cut to the sprite's
    	// rectangle; any clip the caller had set is lost.
    	g.setClip(0, 0, getWidth(), getHeight());
    }		  
  	
  	/**
  	 * Paints the setup overlay for the selected game: a prompt for key 5 and a Sound row that
  	 * reads On for value 0 and Off for 1, then the cursor and a highlighted copy of the row that
  	 * setupCursor points at.
  	 */
  	public void drawSetup(Graphics g)
  	{
  		if (modeSelected[0]) // Siberian Hunt
  		{
  			drawFrame(g, "Game Setup");  		      	           	  
  			// Drawn in the yellow left by drawFrame, at y 136.
  			g.drawString("Press key 5", 88, 112 + 24, Graphics.TOP | Graphics.HCENTER);  
  			g.setColor(12, 3, 173);  
  		
  			switch (huntSound)
  			{
  				case 0:
  					g.drawString("Sound    On", 88, 74 + 16, Graphics.TOP | Graphics.HCENTER);
  				break;
  			
  				case 1:
  					g.drawString("Sound    Off", 88, 74 + 16, Graphics.TOP | Graphics.HCENTER);
  				break;
  			}
  			
  			g.setColor(253, 250, 181);  	  
  			
  		    // Cursor y is 50 + setupCursor * 16 plus drawCursor's 40, so setupCursor 0 puts it at
  		    // y 90, beside the Sound row.
  		    drawCursor(g, 18, (50 + setupCursor * 16));  		      
  			
  			// Only setupCursor 0 has a highlight, which redraws the Sound text in pale yellow at
  			// the same y of 90 over the blue copy.
  			switch (setupCursor)
  			{  				
  				case 0:  					  				
  					switch (huntSound)
  					{
  						case 0:
  							g.drawString("Sound    On", 88, (50 + setupCursor * 16) + 40, Graphics.TOP | Graphics.HCENTER); 
  						break;
  						
  						case 1:
  							g.drawString("Sound    Off", 88, (50 + setupCursor * 16) + 40, Graphics.TOP | Graphics.HCENTER); 
  						break;
  					} 
  				break;
  				
  				
  			}  			  	
  		}
  		else if (modeSelected[1]) // Artic Escapade
  		{
  			// The Escapade version reads dolphinSound instead of huntSound; the layout is
  			// identical.
  			drawFrame(g, "Game Setup");  		      	           	  
  			g.drawString("Press key 5", 88, 112 + 24, Graphics.TOP | Graphics.HCENTER);  
  			g.setColor(12, 3, 173);  
  		
  			switch (dolphinSound)
  			{
  				case 0:
  					g.drawString("Sound    On", 88, 74 + 16, Graphics.TOP | Graphics.HCENTER);
  				break;
  			
  				case 1:
  					g.drawString("Sound    Off", 88, 74 + 16, Graphics.TOP | Graphics.HCENTER);
  				break;
  			}
  			
  			g.setColor(253, 250, 181);  	  
  			
  		    drawCursor(g, 18, (50 + setupCursor * 16));
  			  		      
  			
  			switch (setupCursor)
  			{  				
  				case 0:  					  				
  					switch (dolphinSound)
  					{
  						case 0:
  							g.drawString("Sound    On", 88, (50 + setupCursor * 16) + 40, Graphics.TOP | Graphics.HCENTER); 
  						break;
  						
  						case 1:
  							g.drawString("Sound    Off", 88, (50 + setupCursor * 16) + 40, Graphics.TOP | Graphics.HCENTER); 
  						break;
  					} 
  				break;
  				
  				
  			}    			  					  		   	
  		}
  	} 
  	
  	/**
  	 * Empty: nothing is saved, stopped or released on pause.
  	 */
  	public void onPause()
  	{
  		
  	}
  	
  	/**
  	 * Empty: nothing is restored or restarted on resume.
  	 */
  	public void onResume()
  	{
  		
  	}
  	   
}
