/*
 * Runs a small falling-target shooting game on a full-screen canvas and then handles its game-over
 * menu, local high-score table and score upload. Each call to paint both advances the game by one
 * step and draws it, while keyPressed and keyReleased only set flags that the next paint reads.
 * All state is shared through instance fields, and resetGame must run before a game starts so
 * enemies, bullets and the player begin in a known position. After game over, the same paint
 * method shows a menu and a chain of result screens driven by the state field, with commandAction
 * and keyPressed moving between them.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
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

/**
 * The CommandListener role serves only the name-entry form that paint builds while a score is
 * being uploaded.
 */
public class HuntCanvas extends FullCanvas implements CommandListener {

  /**
   * Fixes a 128 by 128 play area with the ground at y 103 and the player at x 64, y 88, then loads
   * both sprite sheets. A failed load is swallowed and leaves the image null. paint reloads
   * iconsImage when it is null but never reloads pauseImage.
   */
  HuntCanvas(Display display, MIDlet midlet) {
    this.display = display;
    // The cast throws ClassCastException unless the MIDlet passed in is a PenguinMidlet, so this
    // canvas can only be built by that MIDlet.
    this.midlet = (PenguinMidlet) midlet;
    playWidth = 128;
    playHeight = 128;
    rng = new Random();
    backX = 0;
    groundY = playHeight - 25;
    playerX = (playWidth / 2);
    playerY = playHeight - 40;
    score = 0;
    lives = 3;
    try {
      iconsImage = Image.createImage("/icons/all.png");
      pauseImage = Image.createImage("/icons/pause.png");
    } catch (Exception ex) {}
    ;
  }

  /**
   * Reacts only while a result screen is showing and only to the name form's two commands. Confirm
   * moves to STATE_SEND_NAME and puts the canvas back on screen, so the next paint reads the text
   * field and starts the upload. Cancel sets the menu screen's submenu fields and goes back to
   * STATE_SCORE.
   */
  public void commandAction(Command c, Displayable s) {
    if (showingResult) {
      if (s == nameForm) {
        if (c == confirmCommand) {
          state = STATE_SEND_NAME;
          Display.getDisplay(midlet).setCurrent(this);
        }
        else if (c == cancelCommand) {
          running = false;
          showingResult = true;
          state = STATE_SCORE;
          midlet.menuScreen.inSubmenu = true;
          midlet.menuScreen.state = 0;
          display.setCurrent(midlet.menuScreen);
          Display.getDisplay(midlet).setCurrent(this);
        }
      }
    }

  }

  /**
   * Draws the sprite cell that level selects from the icon sheet. Levels outside 0 to 6 draw
   * nothing. paint uses 1 to 4 as the falling sprite of a hit enemy, uses 0 as the alternate frame
   * that makes a stuck enemy flash, and alternates 5 and 6 for enemy slot 0 when its direction
   * flag is set.
   */
  public void drawEnemy(int level, Graphics g, int x, int y, int reservedArg) {
    switch (level) {
      case 0:
        drawImageClip(g, x + 24, y + 40, iconsImage, 0, 0, 13, 13, 0);
        break;
      case 1:
        drawImageClip(g, x + 24, y + 40, iconsImage, 111, 60, 9, 12, 0);
        break;
      case 2:
        drawImageClip(g, x + 24, y + 40, iconsImage, 116, 50, 12, 10, 0);
        break;
      case 3:
        drawImageClip(g, x + 24, y + 40, iconsImage, 103, 50, 13, 10, 0);
        break;
      case 4:
        drawImageClip(g, x + 24, y + 40, iconsImage, 120, 60, 8, 12, 0);
        break;
      case 5:
        drawImageClip(g, x + 24, y + 40, iconsImage, 117, 74, 11, 11, 0);
        break;
      case 6:
        drawImageClip(g, x + 24, y + 40, iconsImage, 117, 85, 11, 11, 0);
        break;
      default:
    }
  }

  /**
   * Picks a bird sprite by step. paint uses steps 1 to 4 for ordinary falling enemies, 6 for the
   * first frames after a hit, and 7 then 8 for the catch animation above the player. Any other
   * step draws nothing.
   */
  public void drawBird(int step, Graphics g, int x, int y) {
    switch (step) {
      case 1:
        drawImageClip(g, x + 24, y + 40, iconsImage, 84, 16, 13, 16, 0);
        break;
      case 2:
        drawImageClip(g, x + 24, y + 40, iconsImage, 114, 0, 13, 16, 0);
        break;
      case 3:
        drawImageClip(g, x + 24, y + 40, iconsImage, 99, 0, 13, 16, 0);
        break;
      case 4:
        drawImageClip(g, x + 24, y + 40, iconsImage, 99, 16, 13, 16, 0);
        break;
      case 5:
        drawImageClip(g, x + 24, y + 40, iconsImage, 113, 16, 15, 16, 0);
        break;
      case 6:
        drawImageClip(g, x + 24, y + 40, iconsImage, 81, 0, 18, 14, 0);
        break;
      case 7:
        drawImageClip(g, x + 24, y + 40, iconsImage, 54, 15, 22, 17, 0);
        break;
      case 8:
        drawImageClip(g, x + 24, y + 40, iconsImage, 26, 16, 25, 17, 0);
        break;
      default:
    }
  }

  /**
   * Copies the 128 by 128 cell at sheet row 119. Like every helper here, it adds 24 and 40 to turn
   * play-area coordinates into screen coordinates.
   */
  public void drawBackground(Graphics g, int x, int y) {
    drawImageClip(g, x + 24, y + 40, iconsImage, 0, 119, 128, 128, 0);
  }

  /**
   * Fills the play area at screen offset 24, 40 with white whatever color is passed, then leaves
   * the drawing color black for the text that follows.
   */
  public void drawPlayfield(Graphics g, int color) {
    g.setColor(255, 255, 255);
    g.fillRect(24, 40, 128, 128);
    g.setColor(0);
  }

  /**
   * Draws one heart per remaining life, starting at x 118 and stepping 10 pixels left. Any count
   * other than 1 to 3, including 0, calls setGameOver, so drawing the HUD after the last life is
   * lost is what ends the game.
   */
  public void drawLives(Graphics g, int lives) {
    switch (lives) {
      case 1:
        drawHeart(g, 118, 2);
        break;
      case 2:
        drawHeart(g, 118, 2);
        drawHeart(g, 108, 2);
        break;
      case 3:
        drawHeart(g, 118, 2);
        drawHeart(g, 108, 2);
        drawHeart(g, 98, 2);
        break;
      default:
        setGameOver();
    }
  }

  /**
   * Odd poses draw a cell as it is, and the following even pose draws the same cell through mode 1
   * of drawImageRegion, giving a mirrored pair. paint uses the even poses when facing right and
   * the odd poses when facing left: 1 and 2 standing, 3 and 4 walking, 7 to 10 firing, 11 and 12
   * hit.
   */
  public void drawDog(int pose, Graphics g, int x, int y) {
    switch (pose) {
      case 1:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 82, 72, 31, 23, 0);
        break;
      case 2:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 82, 72, 31, 23, 1);
        break;
      case 3:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 52, 38, 24, 24, 0);
        break;
      case 4:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 52, 38, 24, 24, 1);
        break;
      case 5:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 0, 69, 32, 27, 0);
        break;
      case 6:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 0, 69, 32, 27, 1);
        break;
      case 7:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 32, 65, 24, 32, 0);
        break;
      case 8:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 32, 65, 24, 32, 1);
        break;
      case 9:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 58, 62, 25, 34, 0);
        break;
      case 10:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 58, 62, 25, 34, 1);
        break;
      case 11:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 26, 38, 26, 24, 0);
        break;
      case 12:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 26, 38, 26, 24, 1);
        break;
      case 13:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 0, 37, 26, 25, 0);
        break;
      case 14:
        drawImageRegion(g, x + 24, y + 40, iconsImage, 0, 37, 26, 25, 1);
        break;
      default:
    }
  }

  public void drawBullet(Graphics g, int x, int y) {
    drawImageClip(g, x + 24, y + 40, iconsImage, 92, 50, 9, 13, 0);
  }

  // mode 1 mirrors horizontally, mode 2 vertically, column by column
  void drawImageRegion(Graphics g, int x, int y, Image image, int srcx, int srcy, int w, int h, int mode) {
    if (mode == 0) {
      g.setClip(x, y, w, h);
      g.drawImage(image, x - srcx, y - srcy, 0);
      g.setClip(0, 0, getWidth(), getHeight());
    }
    else if (mode == 1) {
      // Column i of the screen shows source column srcx + w - 1 - i. With w = 31, screen column x
      // shows source column srcx + 30 and the last column shows srcx, which gives the mirror
      // image.
      for (int i = 0; i < w; i++) {
        g.setClip(x + i, y, 1, h);
        g.drawImage(image, x + i - srcx - w + i + 1, y - srcy, 0);
      }

    }
    else if (mode == 2) {
      // Row i of the screen shows source row srcy + h - 1 - i, so the cell appears upside down by
      // the same reasoning as mode 1.
      for (int i = 0; i < h; i++) {
        g.setClip(x, y + i, w, 1);
        g.drawImage(image, x - srcx, y + i * 2 - srcy - h + 1, 0);
      }

    }
    g.setClip(0, 0, getWidth(), getHeight());
  }

  /**
   * Blacks out the margins around a centered 128 by 128 area. paint passes 176 by 208, which gives
   * side bars (176 - 128) / 2 = 24 wide and top and bottom bars (208 - 128) / 2 = 40 tall. These
   * match the 24 and 40 offsets that every draw helper adds.
   */
  public void drawBorders(Graphics g, int screenWidth, int screenHeight) {
    g.setColor(0);
    g.fillRect(0, 0, screenWidth, (screenHeight - 128) / 2);
    g.fillRect(0, 0, (screenWidth - 128) / 2, screenHeight);

    g.fillRect(screenWidth - (screenWidth - 128) / 2, 0,
               (screenWidth - 128) / 2, screenHeight);
    g.fillRect(0, screenHeight - (screenHeight - 128) / 2, screenWidth,
               (screenHeight - 128) / 2);
  }

  /**
   * Values 0 to 9 draw that digit glyph from the icon sheet. Value 10 draws an 8 by 8 glyph that
   * paint places in front of each bonus value. Other values draw nothing, so callers must pass a
   * single decimal digit.
   */
  public void drawDigit(int n, Graphics g, int x, int y) {
    switch (n) {
      case 0:
        drawImageClip(g, x + 24, y + 40, iconsImage, 103, 41, 8, 9, 0);
        break;
      case 1:
        drawImageClip(g, x + 24, y + 40, iconsImage, 79, 32, 8, 9, 0);
        break;
      case 2:
        drawImageClip(g, x + 24, y + 40, iconsImage, 86, 32, 8, 9, 0);
        break;
      case 3:
        drawImageClip(g, x + 24, y + 40, iconsImage, 94, 32, 8, 9, 0);
        break;
      case 4:
        drawImageClip(g, x + 24, y + 40, iconsImage, 102, 32, 8, 9, 0);
        break;
      case 5:
        drawImageClip(g, x + 24, y + 40, iconsImage, 110, 32, 8, 9, 0);
        break;
      case 6:
        drawImageClip(g, x + 24, y + 40, iconsImage, 118, 32, 8, 9, 0);
        break;
      case 7:
        drawImageClip(g, x + 24, y + 40, iconsImage, 79, 41, 8, 9, 0);
        break;
      case 8:
        drawImageClip(g, x + 24, y + 40, iconsImage, 87, 41, 8, 9, 0);
        break;
      case 9:
        drawImageClip(g, x + 24, y + 40, iconsImage, 95, 41, 8, 9, 0);
        break;
      case 10:
        drawImageClip(g, x + 24, y + 40, iconsImage, 111, 41, 8, 8, 0);
        break;
      default:
    }
  }

  /**
   * Draws the 128 by 23 ground strip. paint positions it at backX, groundY, so moving groundY up
   * moves the whole strip.
   */
  public void drawGround(Graphics g, int x, int y) {
    drawImageClip(g, x + 24, y + 40, iconsImage, 0, 96, 128, 23, 0);
  }

  public void drawHeart(Graphics g, int x, int y) {
    drawImageClip(g, x + 24, y + 40, iconsImage, 119, 41, 9, 9, 0);
  }

  /**
   * Places two cells from pauseImage side by side. The second cell starts 23 pixels to the right,
   * which is the width of the first cell, so they join without a gap.
   */
  public void drawBanner(Graphics g, int x, int y) {
    drawImageClip(g, x + 24, y + 40, pauseImage, 0, 0, 23, 18, 0);
    drawImageClip(g, x + 23 + 24, y + 40, pauseImage, 51, 0, 28, 18, 0);
  }

  /**
   * x and y are not read, and the box is drawn at fixed screen coordinates. The text is centered
   * at x 88, which is 24 + 128 / 2, the middle of the play area.
   */
  public void drawPauseOverlay(Graphics g, int x, int y) {
    g.setColor(255, 192, 0);
    g.fillRect( 64, 75, 49, 23);
    g.setColor(0, 0, 0);
    g.drawRect( 65, 76, 46, 20);
    g.setColor(255, 255, 214);
    g.drawString("PAUSE", 88, 80, Graphics.TOP | Graphics.HCENTER);
  }

  public void drawCounterIcon(Graphics g, int x, int y) {
    drawImageClip(g, x + 24, y + 40, iconsImage, 102, 60, 9, 12, 0);
  }

  /**
   * Only sets the flag. The game-over screen appears from the next paint call, and keyPressed
   * switches to menu handling for the next key.
   */
  public void setGameOver() {
    gameOver = true;
  }

  /**
   * paint reloads only iconsImage, so pauseImage stays null after this call.
   */
  public void releaseImages() {
    iconsImage = null;
    pauseImage = null;
  }

  /**
   * Compares score1 against stored entries 1, 2 and 3 of table 1, in that order, and returns true
   * as soon as one stored score is lower. For stored scores 500, 300 and 100, a score of 100
   * returns false because ties do not count, and a score of 101 returns true.
   */
  public boolean scoreBeatsRank(int score1) {
    midlet.menuScreen.scores.loadScore(1, 1);
    if (midlet.menuScreen.scores.score >= score1) {
      midlet.menuScreen.scores.loadScore(1, 2);
      if (midlet.menuScreen.scores.score >= score1) {
        midlet.menuScreen.scores.loadScore(1, 3);
        if (midlet.menuScreen.scores.score >= score1) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Waits 800 ms, then finds the first rank whose stored score is lower than score. It shows the
   * name box and blocks the calling thread, polling every millisecond, until the box reports
   * confirmed. It then writes the new entry there and shifts each lower entry down one place, so
   * the old third entry drops out. Whatever the outcome, the game stops and the menu is shown.
   */
  public void insertScore(int score) {
    NameInputBox nameInputBox = new NameInputBox();
    String name;
    int sc;
    try {
      Thread.sleep(800);
    } catch (Exception e) {}
    midlet.menuScreen.scores.loadScore(1, 1);
    if (midlet.menuScreen.scores.score < score) {
      display.setCurrent(nameInputBox);
      while (!nameInputBox.confirmed) {
        try {
          Thread.sleep(1);
        } catch (Exception e) {}

      }
      // The old first entry is read before it is overwritten so it can move down to second place.
      name = midlet.menuScreen.scores.playerName;
      sc = midlet.menuScreen.scores.score;
      midlet.menuScreen.scores.updateScore(1, 1,
                                                 nameInputBox.name, score);
      // For stored scores 500, 300 and 100 and a new score of 600, the table becomes 600, 500,
      // 300.
      midlet.menuScreen.scores.loadScore(1, 2);
      String name2 = midlet.menuScreen.scores.playerName;
      int sc2 = midlet.menuScreen.scores.score;
      midlet.menuScreen.scores.updateScore(1, 2, name, sc);
      midlet.menuScreen.scores.updateScore(1, 3, name2, sc2);
      nameInputBox.confirmed = false;
    }
    else {
      // For stored scores 500, 300 and 100, a new score of 400 gives 500, 400, 300.
      midlet.menuScreen.scores.loadScore(1, 2);
      if (midlet.menuScreen.scores.score < score) {
        display.setCurrent(nameInputBox);
        while (!nameInputBox.confirmed) {
          try {
            Thread.sleep(1);
          } catch (Exception e) {}

        }
        name = midlet.menuScreen.scores.playerName;
        sc = midlet.menuScreen.scores.score;
        midlet.menuScreen.scores.updateScore(1, 2,
                                                   nameInputBox.name, score);
        midlet.menuScreen.scores.updateScore(1, 3, name,
            sc);
        nameInputBox.confirmed = false;
      }
      else {
        // For stored scores 500, 300 and 100, a new score of 200 gives 500, 300, 200. A score of
        // 100 or less shows no box and changes nothing.
        midlet.menuScreen.scores.loadScore(1, 3);
        if (midlet.menuScreen.scores.score < score) {
          display.setCurrent(nameInputBox);
          while (!nameInputBox.confirmed) {
            try {
              Thread.sleep(1);
            } catch (Exception e) {}

          }
          midlet.menuScreen.scores.updateScore(1, 3,
                                                     nameInputBox.name, score);
          nameInputBox.confirmed = false;
        }
      }
    };
    // This runs on every path, including when no rank was beaten. Clearing gameOver here stops
    // keyPressed from treating later keys as game-over menu input.
    running = false;
    midlet.menuScreen.state = 0;
    gameOver = false;
    midlet.menuScreen.inSubmenu = true;
    display.setCurrent(midlet.menuScreen);
  }

  /**
   * Handles three groups of keys in sequence: result-screen keys, in-game keys while gameOver is
   * false, and game-over menu keys. The groups are not exclusive. gameOver stays true while a
   * result screen shows, so the same key also reaches the menu handling further down.
   */
  public void keyPressed(int keyCode) {
    if (showingResult) {
      switch (state) {
        case STATE_SCORE:
          // Key 1 moves to STATE_ENTER_NAME. The next paint builds the name form and puts it on
          // screen.
          if (keyCode == KEY_NUM1) {
          state = STATE_ENTER_NAME;
          }
          // Key 2 also moves the game-over menu cursor up further down, because gameOver is still
          // set when this block finishes.
          if (keyCode == KEY_NUM2) {
            showingResult = false;
            System.gc();
            running = false;
            midlet.menuScreen.inSubmenu = true;
            midlet.menuScreen.state = 0;
            display.setCurrent(midlet.menuScreen);
          }
          break;
        // Any key leaves the upload-success screen. menuSelection is set to 2, which highlights
        // "return menu" if the game-over list is drawn again.
        case STATE_UPLOADED:
          menuSelection = 2;
          showingResult = false;
          System.gc();
          running = false;
          midlet.menuScreen.inSubmenu = true;
          midlet.menuScreen.state = 0;
          display.setCurrent(midlet.menuScreen);
          break;
        // With no break, this case falls through to the empty default. Any key after an upload
        // error returns to name entry for another attempt.
        case STATE_ERROR:
          state = STATE_ENTER_NAME;
        default:
      }
    }

    // Movement and firing only set flags and bullet slots here. paint moves the player and bullets
    // on its next call, and keyReleased clears the movement flags.
    if (!gameOver) {
      if (keyCode == KEY_RIGHT || keyCode == KEY_NUM6) {
        moveRight = true;
        moveReleased = false;
      }
      if (keyCode == KEY_LEFT || keyCode == KEY_NUM4) {
        moveLeft = true;
        moveReleased = false;
      }
      // bulletIndex advances before use. After resetGame the first shot goes to slot 1, and slots
      // then cycle 2, 3, 4, 5, 0. Even slots start at playerX + 5 and odd slots at playerX + 17,
      // so shots alternate between two muzzle positions. Resetting bulletHits restarts the chain
      // bonus for the reused slot.
      if (keyCode == KEY_UP || keyCode == KEY_NUM5) {
        fireHeld = true;
        bulletIndex++;
        if (bulletIndex >= 6) {
          bulletIndex = 0;
        }
        if (bulletIndex % 2 == 0) {
          bulletX[bulletIndex] = playerX + 5;
          bulletY[bulletIndex] = playerY - 5;
          bulletHits[bulletIndex] = 0;
        }
        else {
          bulletX[bulletIndex] = playerX + 17;
          bulletY[bulletIndex] = playerY - 5;
          bulletHits[bulletIndex] = 0;
        }
      }
      // The left soft key leaves a running game for the menu. It opens the submenu with subCursor
      // 1 and sets exitRequested, and game state is kept as it is.
      if (keyCode == KEY_SOFT_LEFT) {
        midlet.huntScreen.running = false;
        exitRequested = true;
        midlet.menuScreen.inSubmenu = true;
        midlet.menuScreen.state = 0;

        midlet.menuScreen.subCursor = 1;
        display.setCurrent(midlet.menuScreen);
      }
      // While paused is true, paint skips all game updates and draws only the pause box and
      // borders.
      if (keyCode == KEY_POUND) {
        if (paused == false) {
          paused = true;
        }
        else {
          paused = false;
        }
      }
    }
    // Each key press during game over drops the back buffer and iconsImage. paint reloads
    // iconsImage on its next call. The menu list takes input only while neither the "too low"
    // message nor menuPaused is showing.
    if (gameOver) {

      backBuffer = null;
      iconsImage = null;
      System.gc();
      if (!scoreTooLow && !menuPaused) {

        // Up at the first option wraps to the last one, so menuSelection cycles 0, 2, 1, 0.
        if (getGameAction(keyCode) == Canvas.UP || (keyCode == KEY_NUM2)) {
          if (menuSelection > 0) {
            menuSelection--;
          }
          else {
            menuSelection = 2;
          }
        }
        // Down at the last option wraps to the first one, so menuSelection cycles 0, 1, 2, 0.
        if (getGameAction(keyCode) == Canvas.DOWN || (keyCode == KEY_NUM8)) {
          if (menuSelection < 2) {
            menuSelection++;
          }
          else {
            menuSelection = 0;
          }
        }

        // The right soft key returns to the menu without saving or uploading.
        if (keyCode == KEY_SOFT_RIGHT) {
          running = false;
          midlet.menuScreen.inSubmenu = true;
          midlet.menuScreen.state = 0;
          display.setCurrent(midlet.menuScreen);

        }
        if (keyCode == KEY_SOFT_LEFT) {
          switch (menuSelection) {
            case 0:
              // A zero score cannot be uploaded. Any other score switches to the upload dialog.
              // gameOver stays set: paint shows the result screen inside the game-over branch, and
              // the game does not run on behind it.
              if (score == 0) {
                scoreTooLow = true;
              }
              else {
                state = STATE_SCORE;
                showingResult = true;
                scoreText = String.valueOf(score);
              }
              break;
            case 1:
              // Saving is allowed only if the score beats at least one of the three stored
              // entries. The actual insert is left to the menu screen through savePending.
              if (scoreBeatsRank(score)) {
                midlet.menuScreen.savePending = true;
              }
              else {
                scoreTooLow = true;
              }
              break;
            // Matches the right soft key: the game stops and the menu opens in its submenu state.
            case 2:
              running = false;
              midlet.menuScreen.inSubmenu = true;
              midlet.menuScreen.state = 0;
              display.setCurrent(midlet.menuScreen);
              break;
          }

        }
      }
      else if (scoreTooLow) {
        // Only the right soft key dismisses the message, which brings the three-option list back.
        if (keyCode == KEY_SOFT_RIGHT) {
          scoreTooLow = false;
        }

      }
      else if (menuPaused) {
        // Dismissing the menuPaused state also restarts deathTimer from zero.
        if (keyCode == KEY_SOFT_RIGHT) {
          menuPaused = false;
          deathTimer = 0;
        }
      }
    }
  }

  /**
   * Setting moveReleased to true makes paint stop alternating the walking frames, so the dog
   * stands still once a direction key is let go.
   */
  public void keyReleased(int keyCode) {
    if (keyCode == KEY_RIGHT || keyCode == KEY_NUM6) {
      moveRight = false;
      moveReleased = true;
    }
    if (keyCode == KEY_LEFT || keyCode == KEY_NUM4) {
      moveLeft = false;
      moveReleased = true;
    }
    if (keyCode == KEY_UP || keyCode == KEY_NUM5) {
      fireHeld = false;
    }
  }

  /**
   * Restores all eight enemy slots and six bullet slots, then starts the game with 2 active
   * enemies and 3 lives. enemyStuck and hitBonus are not cleared here, because the spawn step in
   * paint resets them for each enemy.
   */
  public void resetGame() {
    // A y of 130 is past paint's spawn threshold of 128, so every enemy respawns with a fresh
    // position on the first frame.
    enemyX[0] = 80;
    enemyX[1] = 80;
    enemyX[2] = 80;
    enemyX[3] = 80;
    enemyX[4] = 80;
    enemyX[5] = 80;
    enemyX[6] = 80;
    enemyX[7] = 80;
    enemyY[0] = 130;
    enemyY[1] = 130;
    enemyY[2] = 130;
    enemyY[3] = 130;
    enemyY[4] = 130;
    enemyY[5] = 130;
    enemyY[6] = 130;
    enemyY[7] = 130;
    explosionX[0] = 0;
    explosionX[1] = 0;
    explosionX[2] = 0;
    explosionX[3] = 0;
    explosionX[4] = 0;
    explosionX[5] = 0;
    explosionX[6] = 0;
    explosionX[7] = 0;
    explosionY[0] = 0;
    explosionY[1] = 0;
    explosionY[2] = 0;
    explosionY[3] = 0;
    explosionY[4] = 0;
    explosionY[5] = 0;
    explosionY[6] = 0;
    explosionY[7] = 0;
    // Level is also the fall speed, because paint adds it to enemyY each frame. Level 1 falls one
    // pixel per frame.
    enemyLevel[0] = 1;
    enemyLevel[1] = 1;
    enemyLevel[2] = 1;
    enemyLevel[3] = 1;
    enemyLevel[4] = 1;
    enemyLevel[5] = 1;
    enemyLevel[6] = 1;
    enemyLevel[7] = 1;
    moveRight = false;
    moveLeft = false;
    flipFlag = true;
    bulletIndex = 0;
    enemyFrame[0] = 0;
    enemyFrame[1] = 0;
    enemyFrame[2] = 0;
    enemyFrame[3] = 0;
    enemyFrame[4] = 0;
    enemyFrame[5] = 0;
    enemyFrame[6] = 0;
    enemyFrame[7] = 0;
    bulletX[0] = 0;
    bulletX[1] = 0;
    bulletX[2] = 0;
    bulletX[3] = 0;
    bulletX[4] = 0;
    bulletX[5] = 0;
    bulletY[0] = 0;
    bulletY[1] = 0;
    bulletY[2] = 0;
    bulletY[3] = 0;
    bulletY[4] = 0;
    bulletY[5] = 0;
    recoilTimer = 0;
    enemyLanded[0] = 0;
    enemyLanded[1] = 0;
    enemyLanded[2] = 0;
    enemyLanded[3] = 0;
    enemyLanded[4] = 0;
    enemyLanded[5] = 0;
    enemyLanded[6] = 0;
    enemyLanded[7] = 0;
    enemyShots[0] = 0;
    enemyShots[1] = 0;
    enemyShots[2] = 0;
    enemyShots[3] = 0;
    enemyShots[4] = 0;
    enemyShots[5] = 0;
    enemyShots[6] = 0;
    enemyShots[7] = 0;
    frameCounter = 0;
    tickCounter = 0;
    bulletHits[0] = 0;
    bulletHits[1] = 0;
    bulletHits[2] = 0;
    bulletHits[3] = 0;
    bulletHits[4] = 0;
    bulletHits[5] = 0;
    hitCount = 0;
    hitStreak = 0;
    deathTimer = 0;
    facingRight = true;
    fireHeld = false;
    moveReleased = true;
    fireFrame = true;
    playerHit = false;
    backX = 0;
    // A game started here uses groundY 107 and playerY 90. The constructor's playHeight - 25 and
    // playHeight - 40 apply only before the first reset.
    groundY = playHeight - 21;
    playerX = (playWidth / 2);
    menuSelection = 0;
    scoreTooLow = false;
    menuPaused = false;
    showingResult = false;
    playerY = playHeight - 38;
    enemyCount = 2;
    score = 0;
    hitEnemy = -1;
    lives = 3;
    paused = false;
    gameOver = false;
    enemyAlive[0] = true;
    enemyAlive[1] = true;
    enemyAlive[4] = true;
    enemyAlive[5] = true;
    enemyAlive[6] = true;
    enemyAlive[7] = true;
    enemyAlive[2] = true;
    enemyAlive[3] = true;
    enemyHit[0] = false;
    enemyHit[1] = false;
    enemyHit[2] = false;
    enemyHit[3] = false;
    enemyHit[4] = false;
    enemyHit[5] = false;
    enemyHit[6] = false;
    enemyHit[7] = false;
    enemyDirRight[0] = false;
    enemyDirRight[1] = false;
    enemyDirRight[4] = false;
    enemyDirRight[5] = false;
    enemyDirRight[2] = false;
    enemyDirRight[3] = false;
    enemyDirRight[6] = false;
    enemyDirRight[7] = false;
    // running is set before repaint, so the first requested frame already belongs to an active
    // game.
    running = true;
    System.gc();
    repaint();

  }

  /**
   * One call draws one frame and advances the game one step. It spawns, moves, draws and checks
   * each active enemy, then moves and draws the dog, moves the bullets and resolves hits, draws
   * the HUD, and checks the lose conditions. After game over it draws the menu and any result
   * screen, then the pause box and the screen borders.
   */
  public void paint(Graphics g) {
    // iconsImage is null after a game-over key press or releaseImages, and every sprite draw below
    // needs it.
    if (iconsImage == null) {
      try {
        iconsImage = Image.createImage("/icons/all.png");
      } catch (Exception ex) {}
      ;
    }
    DirectUtils.getDirectGraphics(g);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                           Font.SIZE_SMALL));
    if (!gameOver && !paused) {
      g.setColor(0xffffff);
      g.fillRect(0, 0, playWidth, playHeight);
      drawBackground(g, 0, 0);
      drawGround(g, backX, groundY);
      // enemyIndex is a field, and the bullet loop below reuses it as the bullet index.
      for (enemyIndex = 0; enemyIndex < enemyCount; enemyIndex++) {
        //spawn enemy
        if (enemyY[enemyIndex] > 128) {
          // rng.nextInt() % 16 lies in -15 to 15, so its absolute value is 0 to 15, and times 8
          // this gives 0 to 120 in steps of 8. Values 0, 8 and 16 become 42, and 112 and 120
          // become 85. A draw of 3 keeps x at 24, and a draw of 14 gives 112, which becomes 85.
          enemyX[enemyIndex] = Math.abs(rng.nextInt() % 16);
          enemyX[enemyIndex] *= 8;
          if (enemyX[enemyIndex] < 20) {
            enemyX[enemyIndex] = 42;
          }
          if (enemyX[enemyIndex] >= 105) {
            enemyX[enemyIndex] = 85;
          }
          // Start heights are staggered off the top of the play area: slot 0 starts at -5 and slot
          // 3 at -35, so respawned enemies enter one after another.
          enemyY[enemyIndex] = -enemyIndex * 10 - 5;

          // Fall speed rises with score. Below 1000 an enemy falls 1 pixel per frame, and from
          // 7000 it falls 4.
          if (score < 1000) {
            enemyLevel[enemyIndex] = 1;
          }
          else if (score < 3000) {
            enemyLevel[enemyIndex] = 2;
          }
          else if (score < 7000) {
            enemyLevel[enemyIndex] = 3;
          }
          else {
            enemyLevel[enemyIndex] = 4;
          }
          enemyStuck[enemyIndex] = false;
          enemyHit[enemyIndex] = false;
          flipFlag = true;
          // nextInt can be negative, so % 2 yields -1, 0 or 1. Only positive odd values set the
          // flag. For example, -3 % 2 is -1, which leaves the flag false.
          if (rng.nextInt() % 2 == 1) {
            enemyDirRight[enemyIndex] = true;
          }
          else {
            enemyDirRight[enemyIndex] = false;
          }
          enemyAlive[enemyIndex] = true;
          enemyFrame[enemyIndex] = 0;
          enemyLanded[enemyIndex] = 0;
          enemyShots[enemyIndex] = 0;
          hitBonus[enemyIndex] = 0;
        }
        else if ( (enemyY[enemyIndex] == groundY - 9 &&
                   enemyLevel[enemyIndex] == 5) ||
                 (Math.abs(enemyY[enemyIndex] - groundY) < 12
                  && enemyLevel[enemyIndex] == 5)) {
          // A hit enemy near the ground snaps to its resting height groundY - 9 and stops falling.
          // With groundY 107, an enemy at y 97 is 10 away, which is less than 12, so it moves to
          // 98.
          enemyY[enemyIndex] = groundY - 9;

        }
        else {
          // Hit enemies have level 5, so they drop 5 pixels per frame until they come within 12
          // pixels of the ground.
          enemyY[enemyIndex] += enemyLevel[enemyIndex];
        }

        //score bonus
        if (enemyLevel[enemyIndex] == 5) {
          drawDigit(10, g, explosionX[enemyIndex], explosionY[enemyIndex]--);
          if (hitBonus[enemyIndex] == 10) {
            drawDigit(1, g, explosionX[enemyIndex] + 8, explosionY[enemyIndex]);
            drawDigit(0, g, explosionX[enemyIndex] + 16, explosionY[enemyIndex]);
          }
          else if (hitBonus[enemyIndex] == 20) {
            drawDigit(2, g, explosionX[enemyIndex] + 8, explosionY[enemyIndex]);
            drawDigit(0, g, explosionX[enemyIndex] + 16, explosionY[enemyIndex]);
          }
          else if (hitBonus[enemyIndex] == 30) {
            drawDigit(3, g, explosionX[enemyIndex] + 8, explosionY[enemyIndex]);
            drawDigit(0, g, explosionX[enemyIndex] + 16, explosionY[enemyIndex]);
          }
          else if (hitBonus[enemyIndex] == 40) {
            drawDigit(4, g, explosionX[enemyIndex] + 8, explosionY[enemyIndex]);
            drawDigit(0, g, explosionX[enemyIndex] + 16, explosionY[enemyIndex]);
          }
          // For the first two frames after a hit, bird sprite 6 is drawn 10 pixels left. After
          // that, each slot falls with the enemy sprite chosen by its index modulo 4.
          if (enemyFrame[enemyIndex]++ <2) {
            drawBird(6, g, -10 + enemyX[enemyIndex], enemyY[enemyIndex]);
          }
          else {
            // Case k reads enemyStuck[k] and frameToggle[k], so enemies 4 to 7 share those flags
            // with enemies 0 to 3.
            switch (enemyIndex % 4) {
              case 0:
                // flipFlag is a single field for all enemies, and spawning sets it to true, so
                // frames 5 and 6 alternate across all enemies that take this path.
                if (enemyDirRight[enemyIndex]) {
                  if (flipFlag) {
                    drawEnemy(5, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                    flipFlag = false;
                  }
                  else {
                    drawEnemy(6, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                    flipFlag = true;
                  }
                }
                else {
                  // Once stuck, an enemy flashes each frame between its own sprite and sprite 0.
                  if (enemyStuck[0]) {
                    if (frameToggle[0]) {
                      drawEnemy(1, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                      frameToggle[0] = !frameToggle[0];
                    }
                    else {
                      drawEnemy(0, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                      frameToggle[0] = !frameToggle[0];
                    }
                  }
                  else {
                    drawEnemy(1, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                  }
                }
                break;
              case 1:
                if (enemyStuck[1]) {
                  if (frameToggle[1]) {
                    drawEnemy(2, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                    frameToggle[1] = !frameToggle[1];
                  }
                  else {
                    drawEnemy(0, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                    frameToggle[1] = !frameToggle[1];
                  }
                }
                else {
                  drawEnemy(2, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                }
                break;
              case 2:
                if (enemyStuck[2]) {
                  if (frameToggle[2]) {
                    drawEnemy(3, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                    frameToggle[2] = !frameToggle[2];
                  }
                  else {
                    drawEnemy(0, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                    frameToggle[2] = !frameToggle[2];
                  }
                }
                else {
                  drawEnemy(3, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                }
                break;
              case 3:
                if (enemyStuck[3]) {
                  if (frameToggle[3]) {
                    drawEnemy(4, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                    frameToggle[3] = !frameToggle[3];
                  }
                  else {
                    drawEnemy(0, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                    frameToggle[3] = !frameToggle[3];
                  }
                }
                else {
                  drawEnemy(4, g, enemyX[enemyIndex], enemyY[enemyIndex], 0);
                }
                break;
              default:
            }
          }
        }
        else if (playerHit && (enemyIndex == hitEnemy)) {
          // The post-increment runs in each else-if test. On frames where the first test fails,
          // enemyFrame advances by 2, so the catch animation ends sooner than the literal 2 and
          // 4 suggest.
          if (enemyFrame[enemyIndex]++ < 2) {
            // enemyFrame values 0 and 1 show sprite 7. At 2, the first test fails and raises it to
            // 3, and the second test passes and shows sprite 8. On the next frame both tests fail
            // and the enemy goes back to the respawn height.
            drawBird(7, g, enemyX[enemyIndex], playerY - 25);
          }
          else if (enemyFrame[enemyIndex]++ < 4) {
            drawBird(8, g, enemyX[enemyIndex], playerY - 25);
          }
          else {
            enemyY[enemyIndex] = 130;
            hitEnemy = -1;
          }
        }
        else {
          // An enemy that is alive and not part of a catch falls with one of the four bird
          // sprites, picked by its index modulo 4.
          drawBird(enemyIndex % 4 + 1, g, enemyX[enemyIndex], enemyY[enemyIndex]);
        }
        // This second snap catches hit enemies that come within 5 pixels of the ground after the
        // move above.
        if (enemyLevel[enemyIndex] == 5) {
          if (Math.abs(enemyY[enemyIndex] - groundY) < 5 &&
              !enemyAlive[enemyIndex]) {
            enemyY[enemyIndex] = groundY - 9;
          }
        }
        // enemyLanded is incremented twice per frame, so on landed frame n the first test sees 2n
        // and the second sees 2n + 1. The enemy becomes stuck on frame 15, when the count reaches
        // 30, and is sent back for respawn on frame 30, when the count reaches 61.
        if (enemyY[enemyIndex] == groundY - 9) {
          if (enemyLanded[enemyIndex]++ == 30) {
            enemyStuck[enemyIndex] = true;
          }
          if (enemyLanded[enemyIndex]++ > 60) {
            enemyY[enemyIndex] = 130;
            enemyDirRight[enemyIndex] = false;
          }

        }
        // Picking up a hit enemy needs the centers of the player and the enemy to be within 15
        // pixels on both axes. enemyAlive being false marks an enemy that has been hit.
        if ((Math.abs( (playerX + 15) - (enemyX[enemyIndex] + 6)) < 15
             && Math.abs( (playerY + 11) - (enemyY[enemyIndex] + 6)) < 15)
            && !enemyAlive[enemyIndex]) {

          // Slot 0 with its direction flag set gives no score. It turns every enemy in slots 1 to
          // 3 that is not already hit into a falling hit enemy with explosion point -1, -1. Their
          // hitBonus stays at 0, so no bonus digits are drawn for them.
          if (enemyDirRight[0] && enemyIndex == 0) {
            if (midlet.menuScreen.huntSound == 0) {
              playSound(0);
            }
            enemyY[0] = 130;
            if (enemyLevel[1] != 5) {
              explosionX[1] = -1;
              explosionY[1] = -1;
              enemyY[1] -= 10;
              enemyLevel[1] = 5;
              enemyAlive[1] = false;
              enemyHit[1] = true;
              enemyDirRight[1] = false;
            }
            if (enemyLevel[2] != 5) {
              explosionX[2] = -1;
              explosionY[2] = -1;
              enemyY[2] -= 10;
              enemyLevel[2] = 5;
              enemyAlive[2] = false;
              enemyHit[2] = true;
              enemyDirRight[2] = false;
            }
            if (enemyLevel[3] != 5) {
              explosionX[3] = -1;
              explosionY[3] = -1;
              enemyY[3] -= 10;
              enemyLevel[3] = 5;
              enemyAlive[3] = false;
              enemyHit[3] = true;
              enemyDirRight[3] = false;
            }

          }
          else {
            // Any other pickup is worth a flat 10 points and respawns the enemy. This path does
            // not call updateEnemyCount.
            enemyY[enemyIndex] = 130;
            score += 10;
            enemyDirRight[enemyIndex] = false;
          }
        }
        // A falling, living enemy reaches the player when the centers are within 16 pixels
        // horizontally and 8 pixels vertically.
        if (enemyLevel[enemyIndex] != 5) {
          if (enemyAlive[enemyIndex] && enemyY[enemyIndex] < 130) {
            if ( (Math.abs( (enemyX[enemyIndex] + 7) - (playerX + 16)) <= 16 &&
                  (Math.abs( (enemyY[enemyIndex] + 8) - playerY)) <= 8)) {

              if (midlet.menuScreen.huntSound == 0) {
                playSound(1);
              }
              hitEnemy = enemyIndex;
              // With no lives left, one more touch ends the game at once. Otherwise drawLives ends
              // it after the last life is lost.
              if (lives == 0) {
                setGameOver();
              }
              else {
                // enemyHit makes sure one enemy takes at most one life, even though it overlaps
                // the player for several frames.
                if (!enemyHit[enemyIndex]) {
                  playerHit = true;
                  if (midlet.menuScreen.huntSetting == 0) {
                  }
                  lives--;
                  enemyHit[enemyIndex] = true;
                }

              }
            }
          }
        }
      }

      //update dog position

      if (moveRight) {
        // The dog moves 6 pixels per frame and is clamped at 98. From 94 it steps to 100, and on
        // the next frame it is set back to 98. It does not move while playerHit is set.
        if (playerX < 98 && !playerHit) {
          playerX += 6;
        }
        else if (playerX > 98 && !playerHit) {
          playerX = 98;
        }
        facingRight = true;
      }
      else if (moveLeft) {
        // Moving left mirrors this. From 4 the dog steps to -2, and on the next frame it is set to
        // 0.
        if (playerX > 0 && !playerHit) {
          playerX -= 6;
        }
        else if (playerX < 0 && !playerHit) {
          playerX = 0;
        }
        facingRight = false;
      }

      // Firing alternates two poses each frame, drawn 3 pixels right and 10 pixels up. Walking
      // alternates only while a direction key is held.
      if (facingRight) {
        if (fireHeld) {
          if (fireFrame) {
            drawDog(8, g, playerX + 3, playerY - 10);
            fireFrame = false;
          }
          else {
            drawDog(10, g, playerX + 3, playerY - 10);
            fireFrame = true;
          }
        }
        else {
          if (playerHit) {
            //show hit
            if (recoilTimer++ < 8) {
              drawDog(12, g, playerX, playerY - 10);
            }
            else {
              playerHit = false; recoilTimer = 0;
            }
          }
          else {
            if (dogFlip && !moveReleased) {
              drawDog(4, g, playerX, playerY);
              dogFlip = false;
            }
            else {
              drawDog(2, g, playerX, playerY);
              dogFlip = true;
            }
          }
        }
      }
      else {
        if (fireHeld) {
          if (fireFrame) {
            drawDog(7, g, playerX + 3, playerY - 10);
            fireFrame = false;
          }
          else {
            drawDog(9, g, playerX + 3, playerY - 10);
            fireFrame = true;
          }
        }
        else {
          if (playerHit) {
            //show hit
            if (recoilTimer++ < 8) {
              drawDog(11, g, playerX, playerY - 10);
            }
            else {
              playerHit = false; recoilTimer = 0;
            }
          }
          else {
            if (dogFlip && !moveReleased) {
              drawDog(3, g, playerX, playerY);
              dogFlip = false;
            }
            else {
              drawDog(1, g, playerX, playerY);
              dogFlip = true;
            }
          }
        }
      }
      //update bullets
      for (enemyIndex = 0; enemyIndex < 6; enemyIndex++) {
        if (bulletY[enemyIndex] > 9 && bulletY[enemyIndex] < 130) {
          bulletY[enemyIndex] -= 12;
        }
        else {
          bulletY[enemyIndex] = 200;
        }
        drawBullet(g, bulletX[enemyIndex], bulletY[enemyIndex]);

        //check for hits
        for (shotIndex = 0; shotIndex < enemyCount; shotIndex++) {
          //if hit then explode & inc hit counter
          if (Math.abs( (bulletX[enemyIndex] + 4) - (enemyX[shotIndex] + 7)) <= 8
              && (Math.abs( (bulletY[enemyIndex] + 7) -
                       (enemyY[shotIndex] + 8)) <= 8)
              && enemyLevel[shotIndex] != 5) {
            //convert to explosion
            if (enemyX[shotIndex] > 100) {
              // The bonus label is three 8-pixel glyphs, 24 pixels wide. For an enemy at x 104, +
              // 3 would put its right end at 131, past the 128-pixel area. - 10 puts the right end
              // at 118.
              explosionX[shotIndex] = enemyX[shotIndex] - 10;
              explosionY[shotIndex] = enemyY[shotIndex];
            }
            else {
              explosionX[shotIndex] = enemyX[shotIndex] + 3;
              explosionY[shotIndex] = enemyY[shotIndex];
            }

            // A bullet keeps flying after a hit, so one bullet can hit several enemies. Each
            // further hit is worth more: 10, 20, 30 and then 40. Three hits from one shot score
            // 60. Fifth and later hits still bring the enemy down but add nothing.
            bulletHits[enemyIndex]++;
            // Raising the enemy by 10 pixels moves it out of the bullet's hit box, so the same
            // bullet cannot hit it again on this frame.
            enemyY[shotIndex] -= 10;
            enemyLevel[shotIndex] = 5;
            enemyAlive[shotIndex] = false;
            enemyHit[shotIndex] = true;
            switch (bulletHits[enemyIndex]) {
              case 1:
                hitBonus[shotIndex] = 10;
                score += 10;
                updateEnemyCount();
                break;
              case 2:
                hitBonus[shotIndex] = 20;
                score += 20;
                updateEnemyCount();
                break;
              case 3:
                hitBonus[shotIndex] = 30;
                score += 30;
                updateEnemyCount();
                break;
              case 4:
                hitBonus[shotIndex] = 40;
                score += 40;
                updateEnemyCount();
                break;
              default:
            }
          }
          // an enemy just below the ground line lifts the ground and the dog
          if (Math.abs(enemyY[shotIndex] - groundY - 10) < 3) {
            // The test matches an enemy from groundY + 8 to groundY + 12. With groundY 107, an
            // enemy at 117 lifts the ground to 102, and the test then fails because the difference
            // is 5. From playerY 90, 17 lifts bring the player to 5, which ends the game.
            playerY -= 5;
            groundY -= 5;
            if (midlet.menuScreen.huntSound == 0) {
              playSound(2);
            }
            if (midlet.menuScreen.huntSetting == 0) {
            }

          }

        } //check for hits

        //draw counter
        drawCounterIcon(g, 1, 2);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                               Font.SIZE_SMALL));
        // The number of digits comes from the score's range. A score of 2345 draws 2, 3, 4 and 5
        // at x 13, 21, 29 and 37. Scores of 100000 or more draw no digits.
        if (score < 10) {
          digit = score % 10;
          drawDigit(digit, g, 13, 2);
        }
        else if (score >= 10 && score < 100) {
          digit = score / 10;
          drawDigit(digit, g, 13, 2);
          digit = score % 10;
          drawDigit(digit, g, 21, 2);
        }
        else if (score >= 100 && score < 1000) {
          digit = score / 100;
          drawDigit(digit, g, 13, 2);
          digit = (score / 10) % 10;
          drawDigit(digit, g, 21, 2);
          digit = score % 10;
          drawDigit(digit, g, 29, 2);
        }
        else if (score >= 1000 && score < 10000) {
          digit = score / 1000;
          drawDigit(digit, g, 13, 2);
          digit = (score / 100) % 10;
          drawDigit(digit, g, 21, 2);
          digit = (score / 10) % 10;
          drawDigit(digit, g, 29, 2);
          digit = score % 10;
          drawDigit(digit, g, 37, 2);
        }
        else if (score >= 10000 && score < 100000) {
          digit = score / 10000;
          drawDigit(digit, g, 13, 2);
          digit = (score / 1000) % 10;
          drawDigit(digit, g, 21, 2);
          digit = (score / 100) % 10;
          drawDigit(digit, g, 29, 2);
          digit = (score / 10) % 10;
          drawDigit(digit, g, 37, 2);
          digit = score % 10;
          drawDigit(digit, g, 45, 2);
        }
      } //update bullets
      // Drawing the lives is also the check that ends the game, because a count of 0 calls
      // setGameOver.
      drawLives(g, lives);

      // playerY shrinks only through ground lifts, so this ends the game once the ground has
      // climbed near the top.
      if (playerY <= 5) {
        setGameOver();
      }
    } //if (!gameOver)
    //if gameover, show score & enter name

    if (gameOver) {
      // Draws the three-option list and then redraws the selected line in a second color next to
      // the menu screen's cursor. Each cursor y is 40 less than the y of its text line.
      g.setColor(12, 3, 173);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                             Font.SIZE_SMALL));
      drawPlayfield(g, 0xffffff);
      drawBanner(g, 36, 16);
      g.drawString("scoring " + score, 54, 80, Graphics.TOP | Graphics.LEFT);
      g.drawString("upload on the web", 38, 103, Graphics.TOP | Graphics.LEFT);
      g.drawString("save to the phone", 38, 120, Graphics.TOP | Graphics.LEFT);
      g.drawString("return menu", 38, 137, Graphics.TOP | Graphics.LEFT);
      g.setColor(180, 158, 10);
      switch (menuSelection) {
        case 0:
          midlet.menuScreen.drawCursor(g, 0, 63);
          g.drawString("upload on the web", 38, 103, Graphics.TOP | Graphics.LEFT);
          break;
        case 1:
          midlet.menuScreen.drawCursor(g, 0, 80);
          g.drawString("save to the phone", 38, 120, Graphics.TOP | Graphics.LEFT);
          break;
        case 2:
          midlet.menuScreen.drawCursor(g, 0, 97);
          g.drawString("return menu", 38, 137, Graphics.TOP | Graphics.LEFT);
          break;
      }
      g.setColor(12, 3, 173);
      // The "too low" message paints over the whole list and stays until the right soft key clears
      // scoreTooLow.
      if (scoreTooLow) {
        drawPlayfield(g, 0xffffff);
        drawBanner(g, 36, 16);
        g.drawString("Your score is too", 88, 90, Graphics.TOP | Graphics.HCENTER);
        g.drawString("low to get ranked,", 88, 110, Graphics.TOP | Graphics.HCENTER);
        g.drawString("right key to return", 88, 135, Graphics.TOP | Graphics.HCENTER);
      }
      // Result screens paint over the list, and state chooses which one appears.
      if (showingResult) {
        switch (state) {
          case STATE_SCORE:
            System.gc();
            drawPlayfield(g, 0xffffff);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Your score is:", 88, 60, Graphics.TOP | Graphics.HCENTER);
            g.drawString("" + scoreText, 88, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Upload your score?", 88, 100, Graphics.TOP | Graphics.HCENTER);
            g.drawString("1 OK  2 QUIT",88,135, Graphics.TOP | Graphics.HCENTER);
            g.drawString("www.scores.example",88,155, Graphics.TOP | Graphics.HCENTER);
            break;
          case STATE_UPLOADED:
            drawPlayfield(g, 0xffffff);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                                   Font.SIZE_SMALL));
            g.drawString("Your score has been ", 88, 60,
                         Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("uploaded to ", 88, 80,
                         Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("www.scores.example Check .", 88, 100,
                         Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("the game rank.", 88, 120,
                         Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("Please press any ", 88, 140,
                         Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("key to return.", 88, 160,
                         Graphics.BOTTOM | Graphics.HCENTER);
            break;
          // A new form and new commands are built on each paint while the state is
          // STATE_ENTER_NAME. The state changes only in commandAction. The text field accepts up
          // to 50 characters with the email-address constraint.
          case STATE_ENTER_NAME:
            drawPlayfield(g, 0xffffff);
            confirmCommand = new Command("Confirm", Command.SCREEN, 1);
            cancelCommand = new Command("Cancel", Command.SCREEN, 2);
            nameForm = new Form("");
            nameField = new TextField("input your name:", null, 50,
                                      TextField.EMAILADDR);
            nameForm.append(nameField);
            nameForm.addCommand(confirmCommand);
            nameForm.addCommand(cancelCommand);
            nameForm.setCommandListener(this);
            Display.getDisplay(midlet).setCurrent(nameForm);
            break;
          // Moves to STATE_UPLOADED only when the result is exactly "OK". Any other result moves
          // to STATE_ERROR, which shows the result code's message.
          case STATE_UPLOADING:
            drawPlayfield(g, 0xffffff);
            g.setColor(0);
            g.drawString("Uploading...", 34, 80, 0);
            uploadResult = scoreUploader.getResult();
            System.out.println(uploadResult);
            if (uploadResult.equals("OK")) {
              state = STATE_UPLOADED;
            }
            else {
              state = STATE_ERROR;
            }
            break;
          // Only the codes "Err|2" and "Err|6" get an explanation line. Every error gets the title
          // and the return hint.
          case STATE_ERROR:
            drawPlayfield(g, 0xffffff);
            g.drawString("Error", 34, 50, 0);
            if (uploadResult.equals("Err|2")) {
              g.drawString("name must be filled", 34, 70, 0);
            }
            if (uploadResult.equals("Err|6")) {
              g.drawString("Score can't be less than zero", 34, 70, 0);
            }
            g.drawString("press any key to return.", 34, 110, 0);
            break;
          // Trims the entered name. An empty name sends the player back to name entry. Otherwise
          // the request text is built from gameName, the encoded name and scoreText, in the form
          // GameName=...&PlayerName=...&Score=120, and the state moves to STATE_UPLOADING.
          case STATE_SEND_NAME:{
            g.setColor(0xffffff);
            g.fillRect(24, 40, 128, 128);
            g.setColor(0);
            g.drawString("Uploading...", 34, 80, 0);
            playerName = nameField.getString().trim();
            if (playerName.equals("")) {
              state = STATE_ENTER_NAME;
            }
            else {
              scoreUploader = new ScoreSubmitter();
              scoreUploader.submitScore("GameName=" + gameName + "&PlayerName=" +
                                        ScoreSubmitter.encode(playerName) + "&Score=" + scoreText);
              state = STATE_UPLOADING;
            }
            break;
          }
        }
      }

    }
    // The pause box is drawn on top of whatever this frame drew, after the game and game-over
    // branches.
    if (paused) {
      g.setColor(0);
      drawPauseOverlay(g, 36, 46);
    }
    // Borders are drawn last so that sprites reaching outside the play area are covered.
    drawBorders(g, 176, 208);
  } //paint

  /**
   * Builds a new tone-format Sound from a fixed byte sequence on each call, sets gain 128 and
   * plays it once. Any exception is swallowed, so a failed sound never stops the game. The callers
   * use 0 for a pickup, 1 for a player hit and 2 for a ground lift.
   */
  public void playSound(int soundType) {
    try {
      switch (soundType) {
        case 0:
          byte tempBuf0[] =
          {2,74,58,64,4,0,13,24,-126,-76,49,4,-111,104,0};
          Sound sfxSound0 = new Sound(tempBuf0,Sound.FORMAT_TONE);
          sfxSound0.setGain(128);
          sfxSound0.play(1);
          break;
        case 1:
          byte tempBuf1[] =
          {2,74,58,64,4,0,9,24,-126,48,38,-48,0};
          Sound sfxSound1 = new Sound(tempBuf1,Sound.FORMAT_TONE);
          sfxSound1.setGain(128);
          sfxSound1.play(1);
          break;
        case 2:
        byte tempBuf2[] =
                {2,74,58,64,4,0,11,24,-125,16,73,22,-128,0};
          Sound sfxSound2 = new Sound(tempBuf2,Sound.FORMAT_TONE);
          sfxSound2.setGain(128);
          sfxSound2.play(1);
          break;
        default:
      }
    } catch (Exception ex) {}
  }

  /**
   * Works like drawImageClip, but draws through DirectGraphics, which applies the given flip or
   * rotation.
   */
  public void drawManipulatedImage(Graphics g, int x, int y, Image image, int sx,
                                   int sy, int sw, int sh, int alignment,
                                   int manipulation) {
    DirectGraphics dg = DirectUtils.getDirectGraphics(g);
    // The clip confines the DirectGraphics draw to the sw by sh source window, which is flipped
    // or rotated by the manipulation.
    g.setClip(x, y, sw, sh);
    dg.drawImage(image, x - sx, y - sy, alignment, manipulation);
    g.setClip(0, 0, getWidth(), getHeight());
  }

  public void drawImageClip(Graphics g, int x, int y, Image image, int sx,
                            int sy, int sw, int sh, int alignment) {
    // This works the same way as drawImageRegion's mode 0. The clip restricts drawing to one sprite
    // cell of the sheet, and the full-screen clip is restored afterwards. Without the reset, later
    // fills and strings would be cut to the last sprite's rectangle.
    g.setClip(x, y, sw, sh);
    g.drawImage(image, x - sx, y - sy, alignment);
    g.setClip(0, 0, getWidth(), getHeight());
  }

  /**
   * The active enemy count rises with score: 2 below 2000, up to 6 below 50000, then 8. A hit that
   * takes the score from 4990 to 5010 raises the count from 3 to 4. No score range gives 7.
   */
  public void updateEnemyCount() {
    if (score < 2000) {
      enemyCount = 2;
    }
    else if (score < 5000) {
      enemyCount = 3;
    }
    else if (score < 20000) {
      enemyCount = 4;
    }
    else if (score < 30000) {
      enemyCount = 5;
    }
    else if (score < 50000) {
      enemyCount = 6;
    }
    else {
      enemyCount = 8;
    }
  }

  public void returnToGame() {
    display.setCurrent(this);
  }

  /* member data */
  int lives;
  /**
   * Top of the ground strip. Enemies rest at groundY - 9, and each lift moves it up 5 pixels.
   */
  int groundY;
  int playerX;
  int playerY;
  boolean playerHit;
  /**
   * Slot of the enemy in the catch animation, or -1 when no catch is shown.
   */
  int hitEnemy;
  int score = 0;

  Display display = null;
  public boolean running;
  PenguinMidlet midlet = null;
  Form nameForm = null;
  TextField nameField;
  ScoreSubmitter scoreUploader;
  /**
   * Set when the chosen option is refused, either a zero score for upload or no beaten rank for
   * saving. While set, the game-over list takes no input.
   */
  public boolean scoreTooLow;
  public boolean facingRight = true;
  public boolean exitRequested = false;
  public boolean fireHeld = false;
  int recoilTimer;
  /**
   * Score text captured when the upload option is chosen. The result screen shows it and the
   * upload request sends it.
   */
  public String scoreText = "0";

  //enemy parameters
  boolean moveRight = false;
  boolean moveLeft = false;
  /**
   * A single toggle shared by every enemy in slot 0's right-facing frame alternation.
   */
  boolean flipFlag = true;
  boolean dogFlip = true;
  /**
   * True when no direction key is held. It stops the walking frame alternation.
   */
  boolean moveReleased = false;
  public boolean menuPaused;
  int playWidth;
  int playHeight;
  /**
   * Counts frames of the hit and catch animations for each enemy. Spawning sets it back to 0.
   */
  int enemyFrame[] = new int[8];

  int[] enemyX = new int[8]; //enemy position
  int[] enemyY = new int[8];
  /**
   * Point where each enemy's bonus label is drawn. It is set when the enemy is hit and rises one
   * pixel per frame.
   */
  int[] explosionX = new int[8]; //hit position
  int[] explosionY = new int[8];
  /**
   * Values 1 to 4 are falling speeds for living enemies. 5 marks an enemy that has been hit, which
   * falls, rests, and can be picked up.
   */
  int[] enemyLevel = new int[8];
  Random rng;
  int enemyCount;
  int enemyIndex;
  int shotIndex;
  int bulletIndex = 0;
  int tickTimer;
  /**
   * Frames spent resting on the ground, counted in steps of 2. It decides when the enemy becomes
   * stuck and when it respawns.
   */
  int[] enemyLanded = new int[8];
  int[] enemyShots = new int[8];
  int hitStreak = 0;
  int deathTimer = 0;
  int resetCount = 0;
  /**
   * Holds one of the STATE constants while a result screen shows.
   */
  int state = 0;
  public String uploadResult = null;
  boolean showingResult = false;
  //bullet parameters
  int[] bulletX = new int[6];
  int[] bulletY = new int[6];
  /**
   * Hits scored by each bullet slot. It selects the chain bonus and is reset when the slot is
   * fired again.
   */
  int[] bulletHits = new int[6];
  boolean[] enemyStuck = new boolean[8];
  boolean[] frameToggle = new boolean[8];
  /**
   * Bonus shown in each enemy's label: 10, 20, 30, 40, or 0 for no label.
   */
  int[] hitBonus = new int[8];
  /**
   * Set once an enemy has cost a life or has been hit. It stops the same enemy from taking more
   * lives.
   */
  boolean[] enemyHit = new boolean[8];
  int hitCount = 0;
  Image backBuffer = null;
  Image iconsImage;
  Image pauseImage;
  int backX;

  int digit;
  /**
   * Switches both paint and keyPressed from play to the game-over menu.
   */
  boolean gameOver = false;
  boolean paused;
  boolean fireFrame;
  int frameCounter;
  int tickCounter;
  int menuSelection;
  Command confirmCommand = null;
  Command cancelCommand = null;
  public String playerName = null;
  public String gameName = "SiberianHunt";
  /**
   * False means the enemy has been hit. Only enemies with this flag false can be picked up.
   */
  boolean[] enemyAlive = new boolean[8];
  /**
   * Chosen at spawn. Only slot 0 reads it for pickups and for its own falling frames.
   */
  boolean[] enemyDirRight = new boolean[8];

  /**
   * State values read by paint and keyPressed while showingResult is true.
   */
  public final static byte STATE_ENTER_NAME = 20;
  public final static byte STATE_UPLOADING = 21;
  public final static byte STATE_UPLOADED = 19;
  public final static byte STATE_SCORE = 18;
  public final static byte STATE_ERROR = 22;
  public final static byte STATE_SPARE = 23;
  public final static byte STATE_SEND_NAME = 24;

  /**
   * Raw key codes compared directly with the keyCode passed in, alongside the canvas's numeric key
   * constants.
   */
  protected final static int KEY_UP = -1;
  protected final static int KEY_DOWN = -2;
  protected final static int KEY_LEFT = -3;
  protected final static int KEY_RIGHT = -4;
  protected final static int KEY_SOFT_LEFT = -6;
  protected final static int KEY_SOFT_RIGHT = -7;
  protected final static int KEY_POUND = 35;

}
