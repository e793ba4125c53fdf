/*
 * Runs the game screen of a penguin side-scroller on a Nokia FullCanvas. Each paint call both
 * advances the game by one step and draws it, while keyPressed only changes shared fields such as
 * slots, paused, menuIndex and screenState, which the next paint reads. Sprites are cut from one
 * sheet by drawSprite, which offsets every position into a 128x128 play area, and drawBorders
 * blacks out the rest of a 176x208 screen last. When a collision or a full heat meter calls
 * endGame, paint shows a three-entry game-over menu. Choosing upload starts a dialog that paint,
 * keyPressed and commandAction step through screenState, with paint polling a ScoreSubmitter for
 * the answer.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/*
* This class performs the main loop functions to check the user input,
* maintain the game positions of the characters, draw the game screen and make the
* update of the game's images.
*/

class PlayCanvas extends FullCanvas implements CommandListener {

    /**
     * The byte constants from 18 to 24 are the values of screenState; they only take effect while
     * showingDialog is true, when paint and keyPressed switch on them to step through the upload
     * dialog.
     */
    public static final byte stateSubmitName = 24;
    int screenWidth;
    int screenHeight;
    public static final byte statePending = 23;
    Form nameForm = null;
    TextField nameField;

    Command okCommand = null;
    public static final byte stateEnterName = 20;
    public static final byte stateShowScore = 18;
    public static final byte stateUploaded = 19;
    public static final byte stateUploading = 21;
    public static final byte stateError = 22;

    /**
     * Raw key codes. keyPressed compares the incoming code against KEY_SOFT_LEFT and
     * KEY_SOFT_RIGHT for the soft keys, and uses character literals such as '5' and '#' for the
     * keypad.
     */
    protected static final int KEY_UP = -1;
    protected static final int KEY_DOWN = -2;
    protected static final int KEY_LEFT = -3;
    protected static final int KEY_RIGHT = -4;
    protected static final int KEY_SOFT_LEFT = -6;
    protected static final int KEY_SOFT_RIGHT = -7;
    protected static final int KEY_HASH = 35;

    /**
     * Starts at 0, which matches none of the state constants, so the dialog switches in paint and
     * keyPressed do nothing until the upload entry sets stateShowScore.
     */
    int screenState = 0;
    Command cancelCommand = null;
    public String playerName = null;
    public String gameName = "ArticEscapade";
    public String scoreText = "0";
    public String uploadResult = null;
    boolean running = false;

    /**
     * Receives the Confirm and Cancel commands of the name form that paint builds in
     * stateEnterName; commands that arrive while no dialog is showing, or from any other
     * displayable, are ignored.
     */
    public void commandAction(Command c, Displayable s) {


        if (showingDialog) {

            if (s == nameForm) {
                // Confirm hands over to the stateSubmitName step and brings this canvas back, so
                // the next paint reads nameField and starts the upload.
                if (c == okCommand) {
                    screenState = stateSubmitName;
                    Display.getDisplay(midlet).setCurrent(this);

                } else if (c == cancelCommand) {
                    // Cancel stops the run, marks the menu screen as being in its submenu with
                    // state 0, and puts the dialog back on the score prompt.
                    running = false;
                    showingDialog = true;
                    screenState = stateShowScore;
                    midlet.menuScreen.inSubmenu = true;
                    midlet.menuScreen.state = 0;
                    display.setCurrent(midlet.menuScreen);

                    Display.getDisplay(midlet).setCurrent(this);
                }
            }
        }
    }
    boolean exitRequested = false;
    Display display = null;
    PenguinMidlet midlet = null;
    Image backBuffer = null;
    /**
     * hit*, ballHit* and burst* hold the positions of the three rising point labels, for the fish
     * catch, the rolling snowball and the lane snowball; paint draws each one only while its y
     * lies between -10 and 129.
     */
    int hitX = 0;
    int hitY = 0;
    int ballHitX = 0;
    int ballHitY = 0;
    int burstX = 0;
    int burstY = 0;
    /**
     * Fish, bird and snowball wait off to the right at x 130 or beyond; paint respawns them once
     * their x is past 128.
     */
    int birdY = 0;
    int fishY = 130;
    int birdX = 0;
    int fishX = 130;
    int snowY = 90;
    int playerX = 0;
    int playerY = 0;
    int scrollX = -128;
    int ballX = -20;
    /**
     * Seven-entry ring of rising values fed by the 5 key. keyPressed writes 93 into the next slot,
     * paint subtracts 20 each frame from every slot still above -50, and a slot that comes within
     * range of playerY lifts the penguin. Values at or below -50 are idle.
     */
    int slots[] = new int[7];
    int slotIndex = 0;
    int digit = 0;
    boolean showingDialog = false;
    boolean gameOver = false;
    boolean loaded = false;
    boolean loading = false;
    boolean paused = false;
    boolean hitFlag = false;
    Random random = new Random();
    int counter = 0;
    /**
     * Rises by one per running frame up to 680; catches lower it, and reaching 680 ends the game.
     * paint draws it as a bar that shrinks from 34 pixels to none.
     */
    int heatMeter = 0;
    int score = 0;
    /**
     * x of the drifting floe. It cycles from -30 to 128 in steps of 2, but paint puts it back to 0
     * on every frame in which no snowball is in flight.
     */
    int floeX = -30;
    /**
     * x of the current obstacle. It only changes by steps of 2 from 0 or -100, so it stays even,
     * which lets the snowball launch tests compare against the exact values 6 and 20.
     */
    int obstacleX = 0;
    boolean started = true;
    boolean altFrame = false;
    boolean blinkOn = false;
    int pulseTimer = 0;
    int cloudTimer = 0;
    /**
     * Three-step wing cycle for the bird: flapReady, then flapUp, then neither, then back to
     * flapReady. Each step draws a different 28x15 frame.
     */
    boolean flapReady = true;
    boolean flapUp = false;
    boolean flapDone = false;
    int obstacleKind = 0;
    int blinkTimer = 0;
    /**
     * While true, paint overlays the 'too low to get ranked' panel, and keyPressed accepts only
     * the right soft key, which clears it.
     */
    boolean scoreTooLow = false;
    boolean ackPending = false;
    int shimmerTimer = 0;
    int sparkleTimer = 0;
    int snowX = 130;
    int snowFrame = 0;
    int snowLane = 0;
    int menuIndex = 0;
    int cancelTimer = 0;
    /**
     * Set by the bird and obstacle proximity checks late in paint and read at the start of the
     * next frame's surface drawing. There it suppresses the normal swim frame, because the
     * proximity block draws its own pose.
     */
    boolean hovering = false;
    int loopIndex;
    ScoreSubmitter uploader;
    Image backgroundImage, spriteSheet, pauseIcon, gameOverImage = null;

    /** Constructor for the main canvas of the game. This method stores the display and
     * the MIDlet, gets width and height of phone's screen and loads the images of the game. */
    PlayCanvas(Display display, MIDlet midlet) {
        this.display = display;
        this.midlet = (PenguinMidlet) midlet;

        screenWidth = getWidth();
        screenHeight = getHeight();

        // A failed load is only printed and leaves the image field null; paint reloads only
        // spriteSheet when it finds it null.
        try {

            backgroundImage = Image.createImage("/icons2/bg.png");
            pauseIcon = Image.createImage("/icons/pause.png");
            spriteSheet = Image.createImage("/icons2/all3.png");

        } catch (Exception e) {
            System.out.println(" Error loading images " + e);
        }
        // Off-screen image the size of the canvas, created only when the canvas reports that it is
        // not double buffered.
        if (isDoubleBuffered() == false) {
            backBuffer = Image.createImage(screenWidth, screenHeight);
        }


    }

    /**
     * Fills the whole 128x128 play area, whose corner drawSprite places at (24, 40), with white,
     * and leaves the colour set to black for the text drawn after it.
     */
    public void drawPanel(Graphics g, int color) {
        g.setColor(0xffffff);
        g.fillRect(24, 40, 128, 128);

        g.setColor(0);
    }

    /**
     * Blacks out everything around a centred 128x128 area. With the 176x208 that paint passes in,
     * the side bands are (176-128)/2 = 24 wide and the top and bottom bands (208-128)/2 = 40 high,
     * so the right band starts at x 152 and the bottom band at y 168. These are the same 24 and 40
     * that drawSprite adds to every position.
     */
    public void drawBorders(Graphics g, int screenWidth, int screenHeight) {

        //Black
        g.setColor(0x000000);

        // Top partition
        g.fillRect(0, 0, screenWidth, (screenHeight - 128) / 2);

        // Left partition
        g.fillRect(0, 0, (screenWidth - 128) / 2, screenHeight);

        // Right partition
        g.fillRect(screenWidth - ((screenWidth - 128) / 2), 0, (screenWidth - 128) / 2, screenHeight);

        // Bottom partition
        g.fillRect(0, screenHeight - ((screenHeight - 128) / 2), screenWidth, (screenHeight - 128) / 2);



    }

    /**
     * Draws one 8x9 cell of the sprite sheet. Indexes 0 to 9 are the score digits, and 10 is the
     * extra symbol the point labels put in front of their digits; any other index draws nothing.
     */
    public void drawGlyph(Graphics g, int i, int x, int y) {

        switch (i) {
            case 0:
                drawSprite(g, x, y, spriteSheet, 140, 96, 8, 9, 0);
                break;

            case 1:
                drawSprite(g, x, y, spriteSheet, 109, 86, 8, 9, 0);
                break;

            case 2:
                drawSprite(g, x, y, spriteSheet, 117, 86, 8, 9, 0);
                break;

            case 3:
                drawSprite(g, x, y, spriteSheet, 125, 86, 8, 9, 0);
                break;

            case 4:
                drawSprite(g, x, y, spriteSheet, 133, 86, 8, 9, 0);
                break;

            case 5:
                drawSprite(g, x, y, spriteSheet, 141, 86, 8, 9, 0);
                break;

            case 6:
                drawSprite(g, x, y, spriteSheet, 149, 86, 8, 9, 0);
                break;

            case 7:
                drawSprite(g, x, y, spriteSheet, 116, 96, 8, 9, 0);
                break;

            case 8:
                drawSprite(g, x, y, spriteSheet, 124, 96, 8, 9, 0);
                break;

            case 9:
                drawSprite(g, x, y, spriteSheet, 132, 96, 8, 9, 0);
                break;

            case 10:
                drawSprite(g, x, y, spriteSheet, 148, 96, 8, 8, 0);
                break;

        }
    }

    /**
     * Draws two regions of pauseIcon side by side, 23 and 28 pixels wide, skipping the source
     * columns between x 23 and x 51.
     */
    public void drawBanner(Graphics g, int x, int y) {
        drawSprite(g, x, y, pauseIcon, 0, 0, 23, 18, 0);
        drawSprite(g, x + 23, y, pauseIcon, 51, 0, 28, 18, 0);
    }

    /**
     * Works in raw canvas coordinates rather than through drawSprite: the box, from x 64 to 113,
     * and the text are centred on x 88, half of the 176-pixel width that drawBorders assumes.
     */
    public void drawPauseLabel(Graphics g, int x, int y) {
        g.setColor(0xffc000);
        g.fillRect(64, 75, 49, 23);
        g.setColor(0, 0, 0);
        g.drawRect(65, 76, 46, 20);
        g.setColor(0xffffd6);
        g.drawString("PAUSE", 88, 80, g.HCENTER | g.TOP);
    }

    /** This method release the resources used for the images. */
    public void releaseImages() {

        // paint reloads spriteSheet on its next call because it checks for null, but
        // backgroundImage and pauseIcon stay null after this.
        backgroundImage = null;
        spriteSheet = null;
        pauseIcon = null;
    }

    /** Ends the game playing: plays the game over sound if sound is on and switches
     * the canvas to the game over menu. */
    public void endGame() {
        // Only raises the flag; the game-over menu appears because paint checks gameOver. It can
        // run more than once in one frame when several end conditions hold, and it plays sound 0
        // each time the menu screen's dolphinSound is 0.
        if (midlet.menuScreen.dolphinSound == 0) {

            playSound(0);
        }
        gameOver = true;



    }

    /**
     * Reads loadScore(2, n) for n = 1, 2 and 3 in turn and returns true as soon as a stored score
     * is lower than the given one; it returns false only when all three are equal or higher. With
     * stored 500, 300 and 100, a score of 200 passes at rank 3, while 100 fails because 100 >=
     * 100.
     */
    public boolean scoreBeatsRank(int score) {

        midlet.menuScreen.scores.loadScore(2, 1);
        if (midlet.menuScreen.scores.score >= score) {

            midlet.menuScreen.scores.loadScore(2, 2);
            if (midlet.menuScreen.scores.score >= score) {


                midlet.menuScreen.scores.loadScore(2, 3);
                if (midlet.menuScreen.scores.score >= score) {

                    return false;

                } else {
                    return true;
                }


            } else {
                return true;
            }

        } else {
            return true;
        }


    }

    /**
     * Finds the first of the three places whose stored score is at or below the new one, asks for
     * a name with a NameInputBox, and writes the entry there, moving the entries below it down one
     * place. It blocks the calling thread, first for 800 ms and then in a 1 ms polling loop until
     * the box reports that it is confirmed. A score below all three places is not stored, and the
     * menu screen is shown either way.
     */
    public void insertIntoRanking(int score) {
        NameInputBox box = new NameInputBox();
        try {
            Thread.sleep(800);
        } catch (Exception e) {
        }
        String tmpName;
        int tmpScore;
        midlet.menuScreen.scores.loadScore(2, 1);
        // New best. After loadScore the old rank 1 entry is still in scores, so it is saved in
        // tmpName and tmpScore before being overwritten. With stored 500, 300 and 100 and a score
        // of 600, the result is 600, 500, 300, and the old 100 is dropped.
        if (midlet.menuScreen.scores.score <= score) {



            display.setCurrent(box);


            // Busy-waits until the NameInputBox sets confirmed; box.name is only read after that.
            while (box.confirmed == false) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                }
            }


            tmpName = midlet.menuScreen.scores.playerName;
            tmpScore = midlet.menuScreen.scores.score;

            midlet.menuScreen.scores.updateScore(2, 1, box.name, score);
            midlet.menuScreen.scores.loadScore(2, 2);
            String tmpName2 = midlet.menuScreen.scores.playerName;
            int tmpScore2 = midlet.menuScreen.scores.score;

            midlet.menuScreen.scores.updateScore(2, 2, tmpName, tmpScore);
            midlet.menuScreen.scores.updateScore(2, 3, tmpName2, tmpScore2);
            box.confirmed = false;



        } else {
            // Second place: with stored 500, 300 and 100 and a score of 400, the old 300 moves to
            // rank 3 and the table becomes 500, 400, 300.
            midlet.menuScreen.scores.loadScore(2, 2);
            if (midlet.menuScreen.scores.score <= score) {


                display.setCurrent(box);




                while (box.confirmed == false) {
                    try {
                        Thread.sleep(1);
                    } catch (Exception e) {
                    }
                }



                tmpName = midlet.menuScreen.scores.playerName;
                tmpScore = midlet.menuScreen.scores.score;
                midlet.menuScreen.scores.updateScore(2, 2, box.name, score);
                midlet.menuScreen.scores.updateScore(2, 3, tmpName, tmpScore);
                box.confirmed = false;




            } else {
                // Third place only overwrites rank 3.
                midlet.menuScreen.scores.loadScore(2, 3);
                if (midlet.menuScreen.scores.score <= score) {

                    display.setCurrent(box);
                    while (box.confirmed == false) {
                        try {
                            Thread.sleep(1);
                        } catch (Exception e) {
                        }
                    }

                    midlet.menuScreen.scores.updateScore(2, 3, box.name, score);
                    box.confirmed = false;


                }
            }
        }

        running = false;
        gameOver = false;
        midlet.menuScreen.inSubmenu = true;
        display.setCurrent(midlet.menuScreen);
    }

    /** Checks if some of the game keys has been pressed. While playing, the left soft key
     * returns to the menu, 5 pushes the penguin up and the pound key pauses the game. On the
     * game over screen 2 and 8 move the cursor and the soft keys select or return. */
    public void keyPressed(int keyCode) {

        // Dialog keys are handled first, but the method does not return afterwards. gameOver stays
        // true while the dialog is up, so the same key also reaches the game-over handling below,
        // where for example '2' also moves the menu cursor.
        if (showingDialog) {


            switch (screenState) {
                case stateShowScore:

                    // On the score prompt, 1 moves on to the name form, which paint builds on its
                    // next call in stateEnterName.
                    if (keyCode == '1' ) {

                        screenState = stateEnterName;
                    }

                    // 2 closes the dialog and leaves for the menu screen.
                    if (keyCode == '2' ) {

                        showingDialog = false;
                        System.gc();
                        running = false;
                        midlet.menuScreen.inSubmenu = true;
                        midlet.menuScreen.state = 0;
                        display.setCurrent(midlet.menuScreen);
                    }

                    break;
                // After a successful upload, any key returns to the menu and leaves the game-over
                // cursor on the return entry.
                case stateUploaded:

                    menuIndex = 2;
                    showingDialog = false;
                    System.gc();
                    running = false;
                    midlet.menuScreen.inSubmenu = true;
                    midlet.menuScreen.state = 0;
                    display.setCurrent(midlet.menuScreen);

                    break;

                // After a failed upload, any key goes back to the name form for another try.
                case stateError:
                    screenState = stateEnterName;
                    break;

                default:
                    break;


            }

        }

        if (!gameOver) {
            // The left soft key leaves a running game for the menu screen, with the menu's
            // subCursor at 1; it also sets exitRequested and clears the playScreen's running flag.
            if (keyCode == KEY_SOFT_LEFT ) {

                exitRequested = true;
                midlet.playScreen.running = false;
                midlet.menuScreen.inSubmenu = true;
                midlet.menuScreen.state = 0;
                midlet.menuScreen.subCursor = 1;
                display.setCurrent(midlet.menuScreen);
            }

            // Each press takes the next of the seven slots in turn, wrapping from 6 back to 0, and
            // starts it at 93. A slot still rising gets overwritten once seven more presses come
            // before it goes idle.
            if (keyCode == '5' )
            {
                slotIndex++;
                if (slotIndex >= 7)
                {
                    slotIndex = 0;
                }

                slots[slotIndex] = 93;
            }

            // # toggles pause. paint skips all movement and checks while paused and draws only the
            // label and the borders.
            if (keyCode == '#') {
                if (paused == false) {
                    paused = true;
                } else {
                    paused = false;

                }
            }

        }



        else if (gameOver) {
            // Every key on the game-over screen drops the sprite sheet and asks for garbage
            // collection; paint reloads the sheet from the resource on its next call.
            gameOverImage = null;
            spriteSheet = null;

            System.gc();

            // The cursor and the soft keys only work while neither the 'too low' panel nor the
            // acknowledgement is pending.
            if (!scoreTooLow && !ackPending) {


                // The cursor wraps over the three entries 0 to 2.
                if (getGameAction(keyCode) == Canvas.UP || keyCode == '2' ) {

                    if (menuIndex > 0) {

                        menuIndex--;

                    } else {
                        menuIndex = 2;
                    }

                }



                if (getGameAction(keyCode) == Canvas.DOWN || keyCode == '8' ) {

                    if (menuIndex < 2) {

                        menuIndex++;

                    } else {
                        menuIndex = 0;
                    }

                }


                // The right soft key leaves for the menu screen whatever entry is highlighted.
                if (keyCode == KEY_SOFT_RIGHT ) {
                    running = false;
                    midlet.menuScreen.inSubmenu = true;
                    midlet.menuScreen.state = 0;
                    display.setCurrent(midlet.menuScreen);

                }

                if (keyCode == KEY_SOFT_LEFT ) {

                    switch (menuIndex) {


                        case 0:

                            // A score of 0 is never offered for upload. Any other score switches
                            // to the upload dialog and freezes the text that will be sent. The
                            // game stays over, so it does not run on behind the dialog.
                            if (score == 0) {
                                scoreTooLow = true;

                            } else {
                                screenState = stateShowScore;
                                showingDialog = true;
                                scoreText = String.valueOf(score);
                            }
                            break;

                        // Saving only sets the menu screen's savePending flag when scoreBeatsRank
                        // finds a place; otherwise the 'too low' panel opens.
                        case 1:

                            if (scoreBeatsRank(score)) {
                                midlet.menuScreen.savePending = true;
                            } else {
                                scoreTooLow = true;
                            }

                            break;

                        case 2:

                            // Same exit as the right soft key.
                            running = false;
                            midlet.menuScreen.inSubmenu = true;
                            midlet.menuScreen.state = 0;
                            display.setCurrent(midlet.menuScreen);
                            break;

                        default:
                            break;


                    }

                }

            } else if (scoreTooLow) {

                // Only the right soft key dismisses the 'too low' panel; other keys do nothing
                // while it shows.
                if (keyCode == KEY_SOFT_RIGHT ) {

                    scoreTooLow = false;

                }
            } else if (ackPending) {

                if (keyCode == KEY_SOFT_RIGHT ) {

                    // Clearing the acknowledgement also restarts cancelTimer from 0.
                    ackPending = false;
                    cancelTimer = 0;

                }

            }

        }



    }

    protected void keyReleased(int keyCode) {
    }

    public void keyRepeated(int keyCode) {
    }

    /**
     * Puts every moving object back at its start or at an off-screen parking value before a new
     * run: 130 for objects waiting to respawn, -10 for the point labels and -20 for the slots.
     * obstacleX at -100 starts a fresh pass, but obstacleKind keeps its value, so the first pass
     * repeats the last obstacle kind. It then clears the game-over, dialog and pause flags and
     * asks for a repaint.
     */
    public void resetGame() {
        obstacleX = -100;
        fishX = 130;
        floeX = -20;
        playerY = 85;
        hitX = -10;
        hitY = -10;
        ballHitX = -10;
        ballHitY = -10;
        fishX = 130;
        fishY = 130;
        birdX = 130;
        birdY = 130;
        playerX = 85;
        heatMeter = 0;
        score = 0;
        paused = false;
        started = true;

        ballX = -20;

        pulseTimer = 0;
        cloudTimer = 0;
        shimmerTimer = 0;
        burstX = -10;
        burstY = -10;
        snowX = 130;
        snowFrame = 0;
        snowLane = 0;
        snowY = 90;
        scoreTooLow = false;
        showingDialog = false;
        ackPending = false;
        menuIndex = 0;
        ackPending = false;
        hovering = false;
        loopIndex = 0;
        // Slots at -20 are still above -50, so each drifts to -40 and then to -60 over the first
        // two frames. None comes within range of playerY 85, so they cause no lift.
        while (loopIndex < 7) {
            slots[loopIndex] = -20;
            loopIndex++;
        }


        gameOver = false;


        System.gc();

        repaint();
    }

    /* The paint method draws one frame: it moves the clouds, the water, the obstacles,
     * the snowballs, the fish and the bird, checks the collisions and updates the score and
     * the heat meter. When the meter is full or the penguin hits an obstacle the game over
     * menu is drawn instead.
     */
    public void paint(Graphics g) {

        // releaseImages and keys on the game-over screen can drop the sprite sheet, so it is
        // reloaded here before anything draws from it.
        if (spriteSheet == null)
        {
            try {
                spriteSheet = Image.createImage("/icons2/all3.png");
            } catch (Exception e) {
                System.out.println(" Error loading images " + e);
            }
        }

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));



        // All movement, scoring and collision checks live inside this block, so they advance
        // exactly one step per paint call and stop while paused or after the game ends.
        if (!gameOver && !paused) {



            // Forty-three copies of the same 3x98 slice, taken from source x 0, cover 129 pixels,
            // one more than the play area.
            for (int q = 0; q < 43; q++)
            {
                drawSprite(g, q * 3, 0, backgroundImage, 0, 0, 3, 98, 0);
            }


            //CLOUDS ANIMATION


            if (cloudTimer < 1280) {
                // cloudTimer runs from 0 to 1280 in steps of 2, so cloudTimer / 10 slides the
                // cloud layer from 0 to 128 pixels to the right before it jumps back to 0.
                cloudTimer = cloudTimer + 2;
            } else {
                cloudTimer = 0;
            }

         drawSprite(g, (cloudTimer / 10) + 8, 28, spriteSheet, 114, 21, 42, 36, 0);
            drawSprite(g, (cloudTimer / 10) + 80, 18, spriteSheet, 114, 55, 49, 16, 0);
            drawSprite(g, (cloudTimer / 10) + 70, 48, spriteSheet, 114, 37, 13, 19, 0);
            drawSprite(g, (cloudTimer / 10) + 100, 48, spriteSheet, 135, 21, 19, 20, 0);

            drawSprite(g, (cloudTimer / 10) + 8, 28, spriteSheet, 131, 8, 3, 3, 0);
            drawSprite(g, (cloudTimer / 10) + 68, 28, spriteSheet, 131, 8, 3, 3, 0);
            drawSprite(g, (cloudTimer / 10) + 118, 28, spriteSheet, 131, 8, 3, 3, 0);

            drawSprite(g, (cloudTimer / 10) + 8, 78, spriteSheet, 131, 8, 3, 3, 0);
            drawSprite(g, (cloudTimer / 10) + 88, 58, spriteSheet, 131, 8, 3, 3, 0);




               // A second copy 128 pixels to the left fills the gap the first one leaves, so the
               // layer wraps without a seam; at cloudTimer 640 the two copies sit at offsets 64
               // and -64.
               drawSprite(g, (cloudTimer / 10) + 8 - 128, 28, spriteSheet, 114, 21, 42, 36, 0);
            drawSprite(g, (cloudTimer / 10) + 80 - 128, 18, spriteSheet, 114, 55, 49, 16, 0);
            drawSprite(g, (cloudTimer / 10) + 70 - 128, 48, spriteSheet, 114, 37, 13, 19, 0);
            drawSprite(g, (cloudTimer / 10) + 100 - 128, 48, spriteSheet, 135, 21, 19, 20, 0);

            drawSprite(g, (cloudTimer / 10) + 8 - 128, 28, spriteSheet, 131, 8, 3, 3, 0);
            drawSprite(g, (cloudTimer / 10) + 68 - 128, 28, spriteSheet, 131, 8, 3, 3, 0);
            drawSprite(g, (cloudTimer / 10) + 118 - 128, 28, spriteSheet, 131, 8, 3, 3, 0);

            drawSprite(g, (cloudTimer / 10) + 8 - 128, 78, spriteSheet, 131, 8, 3, 3, 0);
            drawSprite(g, (cloudTimer / 10) + 88 - 128, 58, spriteSheet, 131, 8, 3, 3, 0);




            // Because cloudTimer is always even, cloudTimer % 90 is even too, and each pair of
            // cases such as 0 and 2 shows one speck at a fixed spot for two consecutive frames.
            switch (cloudTimer % 90) {


                case 0:
                case 2:



                    drawSprite(g, (10), 48, spriteSheet, 131, 8, 3, 3, 0);


                    break;

                case 4:
                case 6:
                    drawSprite(g, (30), 18, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 10:
                case 12:

                    drawSprite(g, (60), 58, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 14:
                case 16:

                    drawSprite(g, (33), 15, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 20:
                case 22:

                    drawSprite(g, (90), 38, spriteSheet, 131, 8, 3, 3, 0);
                    break;


                case 30:
                case 32:

                    drawSprite(g, (100), 28, spriteSheet, 131, 8, 3, 3, 0);
                    break;


                case 34:
                case 36:
                    drawSprite(g, (77), 32, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 40:
                case 42:

                    drawSprite(g, (50), 18, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 44:
                case 46:

                    drawSprite(g, (15), 21, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 50:
                case 52:
                    drawSprite(g, (95), 18, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 54:
                case 56:
                    drawSprite(g, (13), 52, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 58:
                case 60:
                    drawSprite(g, (68), 5, spriteSheet, 131, 8, 3, 3, 0);
                    break;


                case 68:
                case 70:
                    drawSprite(g, (98), 5, spriteSheet, 131, 8, 3, 3, 0);
                    break;


                case 72:
                case 74:
                    drawSprite(g, (65), 38, spriteSheet, 131, 8, 3, 3, 0);
                    break;


                case 78:
                case 80:
                    drawSprite(g, (108), 45, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 82:
                case 84:
                    drawSprite(g, (55), 8, spriteSheet, 131, 8, 3, 3, 0);
                    break;

                case 86:
                case 88:
                    drawSprite(g, (88), 15, spriteSheet, 131, 8, 3, 3, 0);
                    break;

            }







            // scrollX goes from -128 to 0 in steps of 2 and then jumps back. The second copy at
            // scrollX + 128 fills the rest of the 128-pixel width, so both water bands scroll
            // seamlessly.
            if (scrollX < 0) {
                scrollX += 2;


            } else {
                scrollX = -128;



            }


            drawSprite(g, ((scrollX)), 80, spriteSheet, 0, 217, 128, 18, 0);
            drawSprite(g, ((scrollX) + 128), 80, spriteSheet, 0, 217, 128, 18, 0);


            drawSprite(g, ((scrollX)), 98, spriteSheet, 0, 152, 128, 30, 0);
            drawSprite(g, ((scrollX) + 128), 98, spriteSheet, 0, 152, 128, 30, 0);


            //shimmer


            if (shimmerTimer < 5) {
                // shimmerTimer counts from 0 to 5. On the frame it is 5, the alternate band is
                // drawn over the first copy only and the count restarts, so the shimmer shows one
                // frame in six.
                shimmerTimer++;
            } else if (shimmerTimer == 5) {
                drawSprite(g, ((scrollX)), 98, spriteSheet, 0, 182, 128, 30, 0);

                shimmerTimer = 0;
            }


            drawSprite(g, 3, 3, spriteSheet, 26, 44, 52, 16, 0);

            // sparkleTimer % 8 picks one of eight pairs of 1-pixel dots around (8, 11), giving an
            // eight-frame loop. The wrap from 1000 to 0 holds phase 0 for two frames, because 1000
            // % 8 is 0.
            if (sparkleTimer < 1000) {

                sparkleTimer++;

            } else {
                sparkleTimer = 0;
            }

            switch (sparkleTimer % 8) {

                case 0:
                    drawSprite(g, 8, 9, spriteSheet, 22, 51, 1, 1, 0);
                    drawSprite(g, 8, 10, spriteSheet, 22, 51, 1, 1, 0);
                    break;


                case 1:
                    drawSprite(g, 9, 10, spriteSheet, 22, 51, 1, 1, 0);
                    drawSprite(g, 10, 9, spriteSheet, 22, 51, 1, 1, 0);
                    break;

                case 2:
                    drawSprite(g, 9, 11, spriteSheet, 22, 51, 1, 1, 0);
                    drawSprite(g, 10, 11, spriteSheet, 22, 51, 1, 1, 0);
                    break;

                case 3:
                    drawSprite(g, 9, 12, spriteSheet, 22, 51, 1, 1, 0);
                    drawSprite(g, 10, 13, spriteSheet, 22, 51, 1, 1, 0);
                    break;

                case 4:
                    drawSprite(g, 8, 12, spriteSheet, 22, 51, 1, 1, 0);
                    drawSprite(g, 8, 13, spriteSheet, 22, 51, 1, 1, 0);
                    break;

                case 5:
                    drawSprite(g, 7, 12, spriteSheet, 22, 51, 1, 1, 0);
                    drawSprite(g, 6, 13, spriteSheet, 22, 51, 1, 1, 0);
                    break;

                case 6:
                    drawSprite(g, 7, 11, spriteSheet, 22, 51, 1, 1, 0);
                    drawSprite(g, 6, 11, spriteSheet, 22, 51, 1, 1, 0);
                    break;

                case 7:
                    drawSprite(g, 7, 10, spriteSheet, 22, 51, 1, 1, 0);
                    drawSprite(g, 6, 9, spriteSheet, 22, 51, 1, 1, 0);
                    break;



            }




            // The meter stops at exactly 680, the value the end-of-game check compares against
            // with ==.
            if (heatMeter < 680) {
                heatMeter++;
            }


            // The bar loses one pixel every 20 points: 34 wide at 0, 17 at 340 and 0 at 680. It
            // starts yellow and changes colour at 340 and again at 500, ending red.
            if (heatMeter < 340) {
                g.setColor(0xffff00);
                g.fillRect(43, 50, 34 - (heatMeter / 20), 3);
            } else if (heatMeter >= 340 && heatMeter < 500) {
                g.setColor(0xfbaf5c);
                g.fillRect(43, 50, 34 - (heatMeter / 20), 3);
            } else {
                g.setColor(0xff0000);
                g.fillRect(43, 50, 34 - (heatMeter / 20), 3);

            }




            // Digits are right-aligned, with the last at x 118 and each earlier one 8 pixels
            // further left. For 1234 the thousands branch draws 1 at 94, 2 at 102, 3 at 110 and 4
            // at 118; the last branch handles five digits, starting at x 86.
            g.setColor(0xff0000);
            if (score < 10) {
                digit = score % 10;

                drawGlyph(g, digit, 118, 6);
            } else if (score >= 10 && score < 100) {
                digit = score / 10;

                drawGlyph(g, digit, 110, 6);



                digit = score % 10;

                drawGlyph(g, digit, 118, 6);
            }
            else if (score >= 100 && score < 1000) {
                digit = score / 100;

                drawGlyph(g, digit, 102, 6);

                digit = (score / 10) % 10;

                drawGlyph(g, digit, 110, 6);



                digit = score % 10;

                drawGlyph(g, digit, 118, 6);
            }

            else if (score >= 1000 && score < 10000) {
                digit = score / 1000;

                drawGlyph(g, digit, 94, 6);

                digit = (score / 100) % 10;

                drawGlyph(g, digit, 102, 6);

                digit = (score / 10) % 10;

                drawGlyph(g, digit, 110, 6);



                digit = score % 10;

                drawGlyph(g, digit, 118, 6);
            }

             else  {
                digit = score / 10000;

                drawGlyph(g, digit, 86, 6);

                digit = (score / 1000) % 10;

                drawGlyph(g, digit, 94, 6);

                digit = (score / 100) % 10;

                drawGlyph(g, digit, 102, 6);

                digit = (score / 10) % 10;

                drawGlyph(g, digit, 110, 6);



                digit = score % 10;

                drawGlyph(g, digit, 118, 6);
            }






            // Once the obstacle is past x 128, a new pass starts at -100 with a random lane for
            // the next snowball and a random kind from 1 to 3. A pass lasts about 115 frames, the
            // number of steps of 2 from -100 to 130.
            if (obstacleX > 128) {

                snowLane = (Math.abs(random.nextInt()) % 2);

                snowY = 90;
                snowFrame = 0;

                switch (Math.abs(random.nextInt()) % 3) {


                    case 0:
                        obstacleKind = 1;
                        break;

                    case 1:

                        obstacleKind = 2;
                        break;


                    case 2:

                        obstacleKind = 3;
                        break;

                }
                obstacleX = -100;
            }

            obstacleX = obstacleX + 2;



            // obstacleKind 0, its value before the first respawn, draws nothing and matches none
            // of the collision checks.
            switch (obstacleKind) {


                case 1:
                    drawSprite(g, obstacleX, 80, spriteSheet, 8, 62, 34, 28, 0);
                    break;


                case 2:
                    drawSprite(g, (obstacleX), 70, spriteSheet, 99, 107, 61, 38, 0);
                    break;

                case 3:
                    drawSprite(g, (obstacleX), 60, spriteSheet, 8, 91, 87, 48, 0);
                    break;


            }




            // blinkTimer cycles from 0 to 4; blinkOn switches on when the timer reaches 2 and off
            // when it reaches 4, so the two 42x22 frames alternate.
            if (blinkTimer < 4)
            {
                blinkTimer++;
            }
            else
            {
                blinkTimer = 0;
            }


            if (blinkOn == false)
            {

                drawSprite(g, 82, 106, spriteSheet, 71, 20, 42, 22, 0);

                if (blinkTimer == 2)
                {
                    blinkOn = true;
                }
            }

            else if (blinkOn == true) {
                {

                    drawSprite(g, 82, 106, spriteSheet, 28, 20, 42, 22, 0);


                    if (blinkTimer == 4)
                    {
                        blinkOn = false;
                    }
                }
            }



            //SNOWBALLS ANIMATION



            if (obstacleX == 6  && snowX > 127 && snowLane==0) {


                // A snowball is only launched when none is in flight (snowX above 127). In lane 0
                // it starts as the obstacle reaches x 6, in lane 1 at x 20, in both cases from x
                // -11.
                snowX = -11;





            }

           if (obstacleX == 20  && snowX > 127 && snowLane==1) {


                snowX = -11;




            }






            if (snowX < 128)
            {



                // While in flight the snowball moves 2 pixels per frame, and snowFrame drives its
                // bob.
                if (snowFrame < 10000)
                {
                    snowFrame++;
                }
                else
                {
                    snowFrame = 0;
                }

                snowX += 2;



                // snowFrame % 8 gives a four-step bob of 0, 1, 2 and 1 pixels, each step held for
                // two frames.
                switch (snowFrame % 8) {

                    case 0:

                    case 1:

                        drawSprite(g, (snowX), snowY, spriteSheet, 137, 168, 11, 11, 0);
                        break;


                    case 2:

                    case 3:
                        drawSprite(g, (snowX),
                                snowY + 1, spriteSheet, 137, 168, 11, 11, 0);
                        break;


                    case 4:

                    case 5:
                        drawSprite(g, (snowX),
                                snowY + 2, spriteSheet, 137, 168, 11, 11, 0);
                        break;


                    case 6:


                    case 7:
                        drawSprite(g, (snowX), snowY + 1, spriteSheet, 137, 168, 11, 11, 0);
                        break;

                }



            } else {

                // With no snowball in flight the floe is put back at 0, so it only drifts across
                // while one is flying.
                floeX = 0;
            }



            // Catch test for the lane snowball: the penguin must be below y 70, the ball between x
            // 73 and 102, and burstY at its idle value 130, so a second catch waits until the
            // previous label has left. Sound 1 is requested twice, and the heat drops by 25
            // without going below 0.
            if (playerY > 70 && snowX > 72 && snowX < 103 && burstY == 130) {


                burstX = snowX;
                burstY = 88;
                snowY = 130;
                snowX = 130;
                score += 20;
                if (midlet.menuScreen.dolphinSound == 0) {

                    playSound(1);

                }
                if (midlet.menuScreen.dolphinSound == 0) {
                    playSound(1);
                }

                if (heatMeter > 25) {
                    heatMeter -= 25;
                } else {
                    heatMeter = 0;
                }

            }


            // The label rises 4 pixels per frame while its y is inside -10..129 and goes back to
            // the idle 130 once it leaves; starting from 88, that takes about 25 frames.
            if (burstY > -10 && burstY < 129) {

                burstY -= 4;
                drawGlyph(g, 10, burstX, burstY);
                drawGlyph(g, 2, burstX + 8, burstY);
                drawGlyph(g, 0, burstX + 16, burstY);

            } else {
                burstY = 130;

            }







            // A parked fish (x past 128) respawns at the top, at one of six x values from 0 to 60
            // in steps of 12, and only when it is more than 30 pixels from the obstacle.
            // random.nextInt() % 3 keeps the sign of nextInt, so == 1 holds on about one frame in
            // six.
            if (fishX > 128 && random.nextInt() % 3 == 1 && Math.abs(obstacleX - fishX) > 30) {



                fishX = (Math.abs(random.nextInt()) % 6);
                fishX = fishX * 12;
                fishY = 0;
                hitFlag = false;
            } else {



                // Otherwise the fish drifts right 2 pixels per frame and falls 2 per frame until y
                // 76, which takes 38 frames from y 0.
                fishX += 2;






                if (fishY < 76) {

                    fishY += 2;

                } else {
                    if (!hitFlag) {





                        // A fish that lands uncaught (hitFlag false) is parked at y 130. From then
                        // on, each frame ballX follows fishX plus 2, so the fish carries on as a
                        // rolling snowball until it respawns.
                        fishY = 130;
                        ballX = fishX;



                        if (ballX < 130) {
                            ballX += 2;

                        }


                        switch (snowFrame % 8) {

                            case 0:

                            case 1:
                                drawSprite(g, (ballX + 2), 90, spriteSheet, 137, 168, 11, 11, 0);
                                break;


                            case 2:

                            case 3:

                                drawSprite(g, (ballX + 2), 91, spriteSheet, 137, 168, 11, 11, 0);
                                break;


                            case 4:

                            case 5:

                                drawSprite(g, (ballX + 2), 92, spriteSheet, 137, 168, 11, 11, 0);
                                break;


                            case 6:


                            case 7:

                                drawSprite(g, (ballX + 2), 91, spriteSheet, 137, 168, 11, 11, 0);
                                break;


                        }

                    }
                }
            }










            // A fish overlapping the current obstacle is parked at x 140, with offsets and widths
            // that follow the obstacle's size. For kind 1 at obstacleX 40, a fish at x 50 gives
            // |50 - 40 - 6| = 4 < 20 and is removed.
            if (obstacleKind == 1)
            {
                if (Math.abs((fishX - obstacleX) - 6) < 20) {

                    fishX = 140;
                }
            } else if (obstacleKind == 2) {

                if (Math.abs((fishX - obstacleX) - 19) < 33) {

                    fishX = 140;
                }
            }

            else if (obstacleKind == 3) {

                if (Math.abs((fishX - obstacleX) - 39) < 53) {

                    fishX = 140;
                }
            }

            //PENGUIN / FISH COLLISION

            if (Math.abs(playerY - fishY - 6) < 10 && fishX > 64 && fishX < 100  ) {







                // Caught when the fish is near the penguin's height and between x 65 and 99: with
                // playerY 85 and fishY 76, |85 - 76 - 6| = 3 < 10. The catch is worth 40, lowers
                // the heat by 50 without going below 0, and sets hitFlag so the fish does not turn
                // into a rolling snowball.
                hitX = fishX;
                hitY = fishY;
                fishY = 130;
                score += 40;

                if (midlet.menuScreen.dolphinSound == 0) {

                    playSound(1);


                }
                 if (heatMeter > 50) {
                    heatMeter -= 50;
                } else {
                    heatMeter = 0;
                }
                hitFlag = true;



            } else {


                drawSprite(g, (fishX), fishY, spriteSheet, 130, 153, 23, 26, 0);

            }


            // The same rising label as for the lane snowball, here for the fish catch.
            if (hitY > -10 && hitY < 129) {

                hitY -= 4;
                drawGlyph(g, 10, hitX, hitY);
                drawGlyph(g, 4, hitX + 8, hitY);
                drawGlyph(g, 0, hitX + 16, hitY);



            } else {

                hitY = 130;


            }






            //PENGUIN / SNOWBALL COLLISION
            if (playerY > 70 && ballX > 72 && ballX < 103 ) {

                // The rolling snowball is caught under the same height and x limits as the lane
                // one, but without waiting for a label: 20 points, heat down by 25, and ballX
                // parked at 130.
                ballHitX = ballX;
                ballHitY = 90;
                ballX = 130;
                score += 20;
                if (heatMeter > 25) {
                    heatMeter -= 25;
                } else {
                    heatMeter = 0;
                }
                hitFlag = true;

            } else {

                // Drawn with the same bob as the lane snowball, driven by snowFrame.
                switch (snowFrame % 8) {

                    case 0:

                    case 1:
                         drawSprite(g, (ballX + 2), 90, spriteSheet, 137, 168, 11, 11, 0);
                        break;


                    case 2:

                    case 3:
                        drawSprite(g, (ballX + 2), 91, spriteSheet, 137, 168, 11, 11, 0);
                        break;


                    case 4:

                    case 5:

                        drawSprite(g, (ballX + 2), 92, spriteSheet, 137, 168, 11, 11, 0);
                        break;


                    case 6:


                    case 7:

                        drawSprite(g, (ballX + 2), 91, spriteSheet, 137, 168, 11, 11, 0);
                        break;


                }

            }








            // Unlike the other two labels, this one is not put back to 130 once it leaves the
            // range; it simply stops being drawn.
            if (ballHitY > -10 && ballHitY < 129) {

                ballHitY -= 4;
                drawGlyph(g, 10, ballHitX, ballHitY);
                drawGlyph(g, 2, ballHitX + 8, ballHitY);
                drawGlyph(g, 0, ballHitX + 16, ballHitY);
            }





            // A bird past x 128 respawns at x 0 on roughly one frame in thirty, at a height from
            // 14 to 84 in steps of 14, and otherwise flies 3 pixels per frame.
            if (birdX > 128 && Math.abs(random.nextInt()) % 30 == 3) {
                birdY = ((Math.abs(random.nextInt()) % 6) + 1);
                birdY = birdY * 14;
                birdX = 0;
            } else {
                birdX += 3;
            }

            if (flapReady) {
                drawSprite(g, (birdX), birdY, spriteSheet, 100, 70, 28, 15, 0);
                flapUp = true;
                flapReady = false;
            } else if (flapUp) {
                drawSprite(g, (birdX), birdY, spriteSheet, 72, 70, 28, 15, 0);
                flapDone = true;
                flapReady = false;
                flapUp = false;
            } else {

                drawSprite(g, (birdX), birdY, spriteSheet, 44, 70, 28, 15, 0);
                flapReady = true;
                flapDone = false;
                flapUp = false;
            }





            // playerY above 80 means the penguin sits on the water: unless hovering is set,
            // pulseTimer % 3 picks one of three swim frames. Higher up, altFrame alternates
            // between two airborne frames.
            if (playerY > 80)
            {

             if (pulseTimer < 100) {

                    pulseTimer++;

                } else {
                    pulseTimer = 0;
                }

             if (hovering == false)
             {

                switch (pulseTimer % 3) {

                    case 0:
                        drawSprite(g, (80), playerY, spriteSheet, 130, 181, 30, 19, 0);
                        break;

                    case 1:
                        drawSprite(g, (82), playerY, spriteSheet, 102, 0, 28, 20, 0);
                        break;

                    case 2:
                        drawSprite(g, (80), playerY, spriteSheet, 130, 200, 30, 18, 0);
                        break;
                }
            }
            } else {



                if (altFrame == false) {
                    drawSprite(g, (83), playerY, spriteSheet, 5, 0, 24, 18, 0);
                    altFrame = true;
                } else if (altFrame == true) {
                    drawSprite(g, (83), playerY, spriteSheet, 29, 0, 24, 18, 0);
                    altFrame = false;
                }
            }




            // playerX, the penguin's x for the bird checks, is fixed at 85 by resetGame. When a
            // bird is 1 to 24 pixels ahead at about the same height, the alternate sprite pair is
            // drawn.
            if ((playerX - birdX) - 28 < 25 && Math.abs(birdY - playerY) < 10 && (playerX - birdX) - 28 > 0) {

                // The test measures the bird against the fixed playerX of 85: (85 - birdX) - 28
                // between 1 and 24 means birdX from 33 to 56, and the bird must be within 9 pixels
                // of the penguin's height. The alternate pose is then drawn on top and hovering is
                // set.
                hovering = true;

                if (playerY > 80) {

                    if (altFrame == false) {
                        drawSprite(g, (82), playerY, spriteSheet, 102, 0, 28, 20, 0);
                        altFrame = true;
                    } else if (altFrame == true) {
                        drawSprite(g, (80), playerY, spriteSheet, 130, 218, 30, 19, 0);
                        altFrame = false;
                    }
                } else {



                    if (altFrame == false) {
                        drawSprite(g, (83), playerY, spriteSheet, 29, 0, 24, 18, 0);
                        altFrame = true;
                    } else if (altFrame == true) {
                        drawSprite(g, (83), playerY, spriteSheet, 53, 0, 24, 18, 0);
                        altFrame = false;
                    }
                }



            } else {

                hovering = false;

            }


            // Each obstacle kind repeats the pose check over its own x window and minimum height,
            // and its result overwrites the hovering value from the bird test. For kind 1 that
            // window is 52 - obstacleX between -13 and 24, which is obstacleX from 28 to 65, with
            // the penguin on the water.
            if (obstacleKind == 1)
            {


               if (52-obstacleX == 24 && playerY >80 && midlet.menuScreen.huntSetting == 0) {
                }

                if (52 - obstacleX < 25 && playerY>80 && (52-obstacleX)>-14 ) {



                    hovering = true;

                    if (playerY > 80) {

                        if (altFrame == false) {
                            drawSprite(g, (82), playerY, spriteSheet, 102, 0, 28, 20, 0);
                            altFrame = true;
                        } else if (altFrame == true) {
                            drawSprite(g, (80), playerY, spriteSheet, 130, 218, 30, 19, 0);
                            altFrame = false;
                        }
                    } else {



                        if (altFrame == false) {
                            drawSprite(g, (83), playerY, spriteSheet, 29, 0, 24, 18, 0);
                            altFrame = true;
                        } else if (altFrame == true) {
                            drawSprite(g, (83), playerY, spriteSheet, 53, 0, 24, 18, 0);
                            altFrame = false;
                        }
                    }
                }

                else {

                    hovering = false;

                }



            } else if (obstacleKind == 2) {

                if (21 - obstacleX == 23 && playerY >65 && midlet.menuScreen.dolphinSetting == 0) {
                }


                // Kind 2 window: obstacleX from -3 to 41, with playerY above 65.
                if (21 - obstacleX < 25 && playerY > 65 && (21-obstacleX)>-21 ) {



                    hovering = true;

                    if (playerY > 80) {

                        if (altFrame == false) {
                            drawSprite(g, (82), playerY, spriteSheet, 102, 0, 28, 20, 0);
                            altFrame = true;
                        } else if (altFrame == true) {
                            drawSprite(g, (80), playerY, spriteSheet, 130, 218, 30, 19, 0);
                            altFrame = false;
                        }
                    } else {



                        if (altFrame == false) {
                            drawSprite(g, (83), playerY, spriteSheet, 29, 0, 24, 18, 0);
                            altFrame = true;
                        } else if (altFrame == true) {
                            drawSprite(g, (83), playerY, spriteSheet, 53, 0, 24, 18, 0);
                            altFrame = false;
                        }
                    }
                }

                 else {

                    hovering = false;

                }

            }


            else if (obstacleKind == 3) {

                if (-17 - obstacleX == 23 && playerY >49 && midlet.menuScreen.dolphinSetting == 0) {
                }

                // Kind 3 window: -17 - obstacleX below 25 and -12 - obstacleX above -50 give
                // obstacleX from -41 to 37, with playerY above 49.
                if (-17 - obstacleX < 25 && playerY > 49 && (-12-obstacleX)>-50 ) {



                    hovering = true;

                    if (playerY > 80) {

                        if (altFrame == false) {
                            drawSprite(g, (82), playerY, spriteSheet, 102, 0, 28, 20, 0);
                            altFrame = true;
                        } else if (altFrame == true) {
                            drawSprite(g, (80), playerY, spriteSheet, 130, 218, 30, 19, 0);
                            altFrame = false;
                        }
                    } else {



                        if (altFrame == false) {
                            drawSprite(g, (83), playerY, spriteSheet, 29, 0, 24, 18, 0);
                            altFrame = true;
                        } else if (altFrame == true) {
                            drawSprite(g, (83), playerY, spriteSheet, 53, 0, 24, 18, 0);
                            altFrame = false;
                        }
                    }
                } else {

                    hovering = false;

                }

            }


            // Each active slot rises 20 pixels per frame. Even slots draw a 6x16 sprite 23 pixels
            // below the slot value and odd slots a 6x9 sprite 27 below, both at x 94.
            for (loopIndex = 0; loopIndex < 7; loopIndex++) {



                if (loopIndex % 2 == 0) {
                    if (slots[loopIndex] > -50) {
                        slots[loopIndex] = slots[loopIndex] - 20;
                        drawSprite(g, 94, slots[loopIndex] + 23, spriteSheet, 14, 34, 6, 16, 0);

                    }




                } else if (loopIndex % 2 == 1) {
                    if (slots[loopIndex] > -50) {
                        slots[loopIndex] = slots[loopIndex] - 20;
                        drawSprite(g, 94, slots[loopIndex] + 27, spriteSheet, 14, 41, 6, 9, 0);
                    }
                }
            }

            // A slot between 14 below and 24 above playerY lifts the penguin 15 pixels, as long as
            // playerY is above 3, and is set to -30 so it goes idle. Example: a fresh 93 becomes
            // 73 on its first frame; 73 - 85 = -12 lies in range, so playerY goes from 85 to 70,
            // and gravity below brings it to 75.
            for (loopIndex = 0; loopIndex < 7; loopIndex++) {
                if (slots[loopIndex] - playerY < 25 && slots[loopIndex] - playerY > -15) {


                    drawSprite(g, 88, playerY + 15, spriteSheet, 7, 20, 21, 13, 0);
                    slots[loopIndex] = -30;
                    if (playerY > 3) {
                        playerY -= 15;
                    }


                }
            }



            // The floe moves 2 pixels per frame and wraps from 128 back to -30.
            if (floeX < 128) {
                floeX += 2;
            } else {
                floeX = -30;
            }

            drawSprite(g, floeX, 117, spriteSheet, 80, 46, 30, 11, 0);

            // Gravity: the penguin sinks 5 pixels per frame until it is below y 80. Since playerY
            // starts at 85 and only changes by -15 and +5, it always stays a multiple of 5.
            if (playerY <= 80) {

                playerY += 5;
            }





            // && binds tighter than ||, so the game ends either when the bird overlaps the penguin
            // (birdX from 61 to 99 and heights within 9) or when the meter has reached 680.
            if (Math.abs((birdX + 14) - playerX - 9) < 20 && Math.abs(birdY - playerY) < 10 || heatMeter == 680) {



                endGame();

            }







            // Obstacle hits end the game: kind 1 for obstacleX from 54 to 100 with playerY from 71
            // to 99, and kind 2 for obstacleX from 41 to 85 with playerY above 61.
            if (obstacleKind == 1)
            {

                if (Math.abs(obstacleX - 77) < 24 && Math.abs(playerY - 85) < 15 )
                {

                     if (midlet.menuScreen.dolphinSetting == 0) {
                }


                    endGame();

                }


            }
            else if (obstacleKind == 2) {

                if (Math.abs(obstacleX - 63) < 23 && playerY > 61 ) {

                   if (midlet.menuScreen.dolphinSetting == 0) {
                }

                    endGame();

                }


            }

            else if (obstacleKind == 3) {

                // Kind 3 has two zones: playerY from 56 to 78 with obstacleX from 25 to 73, and
                // playerY 80 or more with obstacleX from 10 to 88. playerY, always a multiple of
                // 5, never takes the value 79 that lies between them.
                if (playerY > 55 && playerY < 79 && Math.abs(obstacleX - 49) < 25 ) {

                        if (midlet.menuScreen.dolphinSetting == 0) {
                }

                    endGame();

                } else if (playerY > 79 && Math.abs(obstacleX - 49) < 40 ) {

                       if (midlet.menuScreen.dolphinSetting == 0) {
                }

                    endGame();

                }
            }






        }



        // drawPanel leaves the colour black, so the three entries are drawn in black, and the
        // highlighted one is drawn again in colour (180, 158, 10). The cursor offsets 63, 80 and
        // 97 are 17 apart, like the text rows at 103, 120 and 137.
        if (gameOver) {

            g.setColor(12, 3, 173);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

            drawPanel(g, 0xffffff);
            drawBanner(g, 36, 16);

            g.drawString("scoring " + score, 54, 80, Graphics.LEFT | Graphics.TOP);
            g.drawString("upload on the web", 38, 103, Graphics.LEFT | Graphics.TOP);
            g.drawString("save to the phone", 38, 120, Graphics.LEFT | Graphics.TOP);
            g.drawString("return menu", 38, 137, Graphics.LEFT | Graphics.TOP);

            g.setColor(180, 158, 10);

            switch (menuIndex) {
                case 0:
                    midlet.menuScreen.drawCursor(g, 0, 63);
                    g.drawString("upload on the web", 38, 103, Graphics.LEFT | Graphics.TOP);
                    break;


                case 1:
                    midlet.menuScreen.drawCursor(g, 0, 80);
                    g.drawString("save to the phone", 38, 120, Graphics.LEFT | Graphics.TOP);

                    break;


                case 2:
                    midlet.menuScreen.drawCursor(g, 0, 97);

                    g.drawString("return menu", 38, 137, Graphics.LEFT | Graphics.TOP);
                    break;

            }

            g.setColor(12, 3, 173);
            // The 'too low' message covers the menu with a fresh panel and banner.
            if (scoreTooLow)
            {

                drawPanel(g, 0xffffff);
                drawBanner(g, 36, 16);

                g.drawString("Your score is too",  88, 90,  g.HCENTER |  g.TOP);
                g.drawString("low to get ranked,", 88, 110, g.HCENTER |  g.TOP);
                g.drawString("right key to return", 88, 135, g.HCENTER |  g.TOP);

            }


        }

// Dialog screens are drawn after the game-over menu, so they cover it. Several states also move
// screenState on, which is how the upload advances from one paint to the next.
if (showingDialog)
        {


            switch (screenState) {



                case stateShowScore:

                    System.gc();
                    drawPanel(g, 0xffffff);

                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

                    g.drawString("Your score is:",88, 60, g.HCENTER |  g.TOP);
                    g.drawString("" + scoreText,  88, 75, g.HCENTER |  g.TOP);

                    g.drawString("Upload your score?",88, 100, g.HCENTER | g.TOP);
                    g.drawString("1 OK  2 QUIT", 88, 135, g.HCENTER | g.TOP);
                    g.drawString("www.highscores.example", 88, 155, g.HCENTER | g.TOP);

                    break;

                case stateUploaded:

                    drawPanel(g, 0xffffff);

                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString("Your score has been ", 88,  60, g.HCENTER | g.BOTTOM);
                    g.drawString("uploaded to ", 88, 80, g.HCENTER |  g.BOTTOM);
                    g.drawString("www.highscores.example Check .", 88, 100, g.HCENTER | g.BOTTOM);
                    g.drawString("your game rank.", 88, 120, g.HCENTER | g.BOTTOM);
                    g.drawString("Please press any ", 88, 140, g.HCENTER | g.BOTTOM);
                    g.drawString("key to return.", 88, 160, g.HCENTER | g.BOTTOM);
                    break;


                // Each paint in this state builds a new form with Confirm and Cancel and makes it
                // current; the answer arrives in commandAction. The name field uses the EMAILADDR
                // constraint with a limit of 50 characters.
                case stateEnterName:



                    drawPanel(g, 0xffffff);

                    okCommand = new Command("Confirm", Command.SCREEN, 1);

                    cancelCommand = new Command("Cancel", Command.SCREEN, 2);


                    nameForm = new Form("");
                    nameField = new TextField("Input your name:", null, 50, TextField.EMAILADDR);
                    nameForm.append(nameField);


                    nameForm.addCommand(okCommand);
                    nameForm.addCommand(cancelCommand);
                    nameForm.setCommandListener(this);

                    Display.getDisplay(midlet).setCurrent(nameForm);


                    break;

                // Polls the submitter once per paint: the answer "OK" leads to stateUploaded, and
                // any other answer leads to stateError.
                case stateUploading:


                    drawPanel(g, 0xFFFFFF);

                    g.setColor(0);
                    g.drawString("Uploading...", 34, 80, 0);

                    uploadResult = uploader.getResult();

                    System.out.println(uploadResult);
                    if (uploadResult.equals("OK")) {
                        screenState = stateUploaded;

                    } else {
                        screenState = stateError;
                    }
                    break;

                // Only the answers "Err|2" and "Err|6" get an extra line of explanation; any other
                // failure just shows Error.
                case stateError:

                    drawPanel(g, 0xFFFFFF);
                    g.drawString("Error", 34, 50, 0);
                    if (uploadResult.equals("Err|2")) {

                        g.drawString("name must be filled", 34, 70, 0);
                    }

                    if (uploadResult.equals("Err|6")) {

                        g.drawString("Score can't be less than zero", 34, 70, 0);
                    }


                    g.drawString("press any key to return.", 34, 110, 0);
                    break;

                case stateSubmitName:
                    // Clears the top-left 128x128 of the canvas in raw coordinates, not the offset
                    // play area.
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, 128, 128);
                    g.setColor(0);
                    g.drawString("Uploading...", 34, 80, 0);
                    // The name is trimmed, and if it is empty the name form is shown again.
                    // Whatever remains is encoded into the query string.
                    playerName = nameField.getString();
                    playerName = playerName.trim();

                    if (playerName.equals("")) {
                        screenState = stateEnterName;
                        break;

                    }
                    // The query joins gameName, the encoded name and scoreText, the score frozen
                    // when the upload entry was chosen. For a score of 340 it starts
                    // GameName=ArticEscapade&PlayerName=, followed by the encoded name and then
                    // &Score=340. The state then moves on, so the next paint polls for the answer.
                    uploader = new ScoreSubmitter();
                    uploader.submitScore("GameName=" + gameName + "&PlayerName=" + ScoreSubmitter.encode(playerName) + "&Score=" + scoreText);
                    screenState = stateUploading;


                    break;

                default:
                    break;



            }
        }


        // While paused, only this label and the borders are drawn, since the game block above is
        // skipped.
        if (paused) {
            g.setColor(0);
            drawPauseLabel(g, 36, 46);

        }

       // Drawn last, with the fixed size 176x208, so anything drawn past the play area is covered.
       drawBorders(g, 176, 208);




    }

    /** This method receives an integer number that indexes the sound we want to be
     * played and plays the sound.
     */
    public void playSound(int soundType) {
        // Builds a Nokia tone Sound from a fixed byte sequence and plays it once at gain 128. Any
        // exception from the sound API is caught and dropped, so a failed sound leaves the game
        // running. Sound 0 is used by endGame and sound 1 by the catches; any other number plays
        // nothing.
        Sound mainSound = null;




        try {
            switch (soundType) {
                case 0:

                    byte data[] = {2, 74, 58, 64, 4, 0, 17, 24, -125, 16, 32, -62, -112, 39, 2, 16, 34, -128, 0};

                    mainSound = new Sound(data, Sound.FORMAT_TONE);
                    mainSound.setGain(128);
                    mainSound.play(1);

                    break;

                case 1:
                    byte sea[] = {2, 74, 58, 64, 4, 0, 9, 28, -126, -80, 48, -64, 0};

                    mainSound = new Sound(sea, Sound.FORMAT_TONE);
                    mainSound.setGain(128);
                    mainSound.play(1);

                    break;



            }

        } catch (Exception e) {
        }

    }

    /**
     * Draws a region of the source image at the given position, offset into the
     * 128x128 play area, clipping to the region's size.
     * */
    public void drawSprite(Graphics g, int x, int y, Image src, int x_src, int y_src, int width, int height, int transform) {
        // Example: drawGlyph index 1 at (118, 6) clips to the 8x9 box at (142, 46) and draws the
        // whole sheet at (142 - 109, 46 - 86) = (33, -40), so only the sheet's region at (109, 86)
        // shows. The last argument is passed to drawImage as the anchor; every caller here passes
        // 0, which MIDP treats as TOP | LEFT.
        g.setClip(x + 24, y + 40, width, height);


        g.drawImage(src, x + 24 - x_src, y + 40 - y_src, transform);
        // The clip is reset to the whole canvas so that later fillRect and drawString calls are
        // not cut to the sprite's box.
        g.setClip(0, 0, getWidth(), getHeight());
    }

    public void showCanvas() {
        // Makes this canvas the current screen of the display stored by the constructor.
        display.setCurrent(this);
    }
}
