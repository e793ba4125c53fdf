import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Stand-in for the game's score server, which can't be had here. It listens on 127.0.0.1 at the
 * port given as its first argument, and the emulator reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port), so requests arrive in the absolute form
 * "GET http://www.game-scores.example/gamescore/addscore.asp?...". It answers the way
 * ScoreSubmitter and the games expect: "Err|2" for a missing or empty PlayerName, "Err|6" for a
 * Score below zero, else "OK", and prints each score it accepts.
 */
public class ScoreServer implements HttpHandler
{
    public static void main(String[] args) throws Exception
    {
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/gamescore/addscore.asp", new ScoreServer());
        server.start();
        System.out.println("ScoreServer: listening on 127.0.0.1:" + args[0]);
    }

    public void handle(HttpExchange exchange) throws java.io.IOException
    {
        String game = null, player = null, score = null;
        String query = exchange.getRequestURI().getRawQuery();
        String[] pairs = query == null ? new String[0] : query.split("&");
        for (int n = 0; n < pairs.length; n++)
        {
            int eq = pairs[n].indexOf('=');
            String key = eq < 0 ? pairs[n] : pairs[n].substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(pairs[n].substring(eq + 1), "UTF-8");
            if (key.equals("GameName"))
                game = value;
            else if (key.equals("PlayerName"))
                player = value;
            else if (key.equals("Score"))
                score = value;
        }

        String reply;
        if (player == null || player.length() == 0)
        {
            reply = "Err|2";
        }
        else if (Integer.parseInt(score) < 0)
        {
            reply = "Err|6";
        }
        else
        {
            reply = "OK";
            System.out.println("ScoreServer: accepted GameName=" + game + " PlayerName=" + player
                               + " Score=" + score);
        }

        // The client reads exactly Content-Length bytes, so the length is always sent.
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
