import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * "Upload on the web" on the game-over menu, through the score server stand-in, which the
 * emulator's HTTP reaches as its proxy.
 */
public class UploadTest
{
    /**
     * closedPort is freed and never bound again, so connections to it are refused and the upload
     * fails.
     */
    static int serverPort, closedPort;

    @BeforeClass
    public static void startScoreServer() throws Exception
    {
        serverPort = freePort();
        // Each port was free only when checked. Closing the socket lets the server bind it again.
        closedPort = freePort();
        ScoreServer.main(new String[] {String.valueOf(serverPort)});
        // The proxy port is set before each send, choosing between the refused port and
        // ScoreServer.
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    static int freePort() throws Exception
    {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** What the upload steps read of a game. */
    abstract static class Game
    {
        abstract Form form();

        abstract TextField field();

        abstract Command confirm();

        /** The dialog's state: the two games number theirs alike. */
        abstract int state();

        /** The server's reply, or null while nothing has been sent. */
        abstract String result();
    }

    @Test
    public void huntUploadsAScore() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        Phone.openGame(0);
        HuntCanvas hunt = midlet.huntScreen;

        SaveScoreTest.finishGame(0);
        // The cursor starts on "upload on the web", and a score of 0 only brings the too-low note.
        Phone.key(Phone.SOFT_LEFT);
        assertTrue("a zero score is too low", hunt.scoreTooLow);
        // The first right soft key closes the note, the second leaves the game-over menu for the
        // submenu.
        Phone.key(Phone.SOFT_RIGHT);
        Phone.key(Phone.SOFT_RIGHT);

        // The game stays over behind the upload dialog: nothing on the playfield moves. The right
        // soft key leaves the dialog, and the next game starts without it.
        SaveScoreTest.finishGame(500);
        // A snapshot of the falling ice, compared again after half a second behind the dialog.
        String playfield = Arrays.toString(hunt.enemyY);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(hunt.showingResult && hunt.state == HuntCanvas.STATE_SCORE);
        Phone.still("the game over", () -> hunt.gameOver);
        assertEquals(playfield, Arrays.toString(hunt.enemyY));
        Phone.key(Phone.SOFT_RIGHT);
        // Starts from the submenu that the right soft key led to.
        Phone.newGame();
        assertTrue("no dialog is left over", !hunt.showingResult);
        Phone.endGame(500);
        Phone.key(Phone.SOFT_LEFT);
        upload(new Game()
        {
            Form form() { return hunt.nameForm; }
            TextField field() { return hunt.nameField; }
            Command confirm() { return hunt.confirmCommand; }
            int state() { return hunt.state; }
            // null until an uploader exists, so no reply is counted before one.
            String result() { return hunt.scoreUploader == null ? null : hunt.uploadResult; }
        }, "Ann&Bob");
        // Matches only if '&' reached the server as part of the name rather than as a new pair.
        assertTrue(Phone.printed(0, "accepted GameName=SiberianHunt PlayerName=Ann&Bob Score=500"));
    }

    @Test
    public void escapadeUploadsAScore() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        Phone.openGame(1);
        PlayCanvas play = midlet.playScreen;

        SaveScoreTest.finishGame(0);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue("a zero score is too low", play.scoreTooLow);
        Phone.key(Phone.SOFT_RIGHT);
        Phone.key(Phone.SOFT_RIGHT);

        // The game stays over behind the upload dialog: with the heat meter still full it would
        // end again, with the game-over sound. The right soft key leaves the dialog, and the next
        // game starts without it.
        SaveScoreTest.finishGame(260);
        int mark = Phone.out.length();
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(play.showingDialog && play.screenState == PlayCanvas.stateShowScore);
        Phone.still("the game over", () -> play.gameOver);
        assertTrue(play.gameOver && !Phone.printed(mark, "Sound:"));
        Phone.key(Phone.SOFT_RIGHT);
        Phone.newGame();
        assertTrue("no dialog over the game", !play.showingDialog);
        Phone.endGame(260);
        Phone.key(Phone.SOFT_LEFT);
        upload(new Game()
        {
            Form form() { return play.nameForm; }
            TextField field() { return play.nameField; }
            Command confirm() { return play.okCommand; }
            int state() { return play.screenState; }
            String result() { return play.uploader == null ? null : play.uploadResult; }
        }, "Ann & Bob");
        assertTrue(Phone.printed(0, "accepted GameName=ArticEscapade PlayerName=Ann & Bob Score=260"));
    }

    /**
     * From the score dialog: key 1 shows the name form; a blank name brings the form back and sends
     * nothing; with nothing at the proxy's port the upload ends on the error screen, where a key
     * brings the form back; with the stand-in there the name is sent whole, even with '&' or a
     * space in it, and it ends on the "uploaded" screen, where a key returns to the submenu. Then
     * Back to Menu.
     */
    static void upload(Game game, String name) throws Exception
    {
        Phone.key('1');
        Form blank = nameForm(game, null);
        // Two spaces count as a blank name.
        game.field().setString("  ");
        Phone.command(blank, game.confirm());
        Form again = nameForm(game, blank);
        assertNull("nothing was sent", game.result());

        // Nothing listens on closedPort, so the connection is refused and the error screen shows.
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        game.field().setString("Ann");
        Phone.command(again, game.confirm());
        // HuntCanvas constants serve both games, whose dialog states are numbered alike.
        Phone.await("the error screen", () -> game.state() == HuntCanvas.STATE_ERROR);
        assertEquals("ERROR!", game.result());
        // Any key brings the form back from the error screen.
        Phone.key('0');
        Form third = nameForm(game, again);

        System.setProperty("http.proxyPort", String.valueOf(serverPort));
        game.field().setString(name);
        Phone.command(third, game.confirm());
        Phone.await("the uploaded screen", () -> game.state() == HuntCanvas.STATE_UPLOADED);
        assertEquals("OK", game.result());

        // Any key leaves the uploaded screen for the submenu.
        Phone.key('0');
        MainCanvas menu = Phone.midlet.menuScreen;
        assertTrue(Phone.current() == menu && menu.inSubmenu);
        Phone.row(0);
        // Up from row 0 wraps to Back to Menu.
        Phone.key(Phone.UP);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(menu.onMainMenu);
    }

    /** Waits for a new name form of the game's to be shown, and to stay the one shown. */
    static Form nameForm(Game game, Form before) throws Exception
    {
        // Each step gives a new form object, so one other than before shows that the form came
        // back.
        Phone.await("the name form", () -> Phone.current() == game.form() && game.form() != before);
        // The form must then stay put for half a second, so it is not replaced again right away.
        Phone.still("the name form", () -> game.form());
        assertTrue(Phone.current() == game.form());
        return game.form();
    }
}
