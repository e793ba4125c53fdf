/*
 * Sends a score to a web service and keeps the server's reply. submitScore appends a query string
 * built by the caller to a fixed request address, opens an HTTP connection, reads the response
 * body by its declared length and stores the text in result, which getResult returns afterwards.
 * encode is the helper for making each value in that query string.
 */
import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ScoreSubmitter
{
    String result     =null;
    String getRequest ="http://www.game-scores.example/gamescore/addscore.asp?";

    public ScoreSubmitter()
    {
    }

    public String getResult()
    {
        return result;
    }

    /**
     * Percent-encodes a value as UTF-8 for the query string, so that characters such as '&', '='
     * and spaces in a player's name stay part of that value.
     */
    public static String encode(String value)
    {
        StringBuffer encoded = new StringBuffer();
        try
        {
            byte[] bytes = value.getBytes("UTF-8");
            for (int n = 0; n < bytes.length; n++)
            {
                // Masking turns the signed byte into 0 to 255, so each byte of a multi-byte
                // character is encoded. For example, é becomes the bytes C3 A9 and then %C3%A9.
                int b = bytes[n] & 0xff;
                if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || "-_.~".indexOf(b) >= 0)
                {
                    encoded.append((char)b);
                }
                else
                {
                    // The high four bits pick the first hex digit and the low four the second: a
                    // space (0x20) gives %20 and '&' (0x26) gives %26.
                    encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4))
                           .append("0123456789ABCDEF".charAt(b & 15));
                }
            }
        }
        catch(Exception e)
        {
        }
        return encoded.toString();
    }

    /**
     * uriString is appended straight after the '?', so it must already be a query string with its
     * values encoded, for example "name=a&score=10". Any failure leaves result as "ERROR!".
     */
    public void submitScore(String uriString)
    {
        StringBuffer    resultBuffer = new StringBuffer();
        HttpConnection  httpCon      = null;
        DataInputStream dis          = null;
        String request=getRequest+uriString;
        try
        {
            httpCon = (HttpConnection)Connector.open(request,Connector.READ_WRITE);
            
            dis = new DataInputStream(httpCon.openDataInputStream());

            long len = httpCon.getLength();
            int  ch  = 0;

            // A length of -1 means the server declared none; then nothing is read and result ends
            // up empty.
            if (len!=-1)
            {
                for(int n=0;n<len;++n)
                {
                    if ((ch = dis.read())!=-1)
                    {
                        // Each byte becomes one char, so the reply is only read correctly when it
                        // is single-byte text.
                        resultBuffer.append((char)ch);
                    }
                    else
                    {
                        while((ch=dis.read())!=-1)
                        {
                            resultBuffer.append((char)ch);
                        }
                    }
                }
            }
            dis.close();
         }
         catch(Exception e)
         {
            resultBuffer = new StringBuffer("ERROR!");
         }
         finally
         {
            try
            {
               if (httpCon!=null)
                   httpCon.close();
            }
            catch(Exception ex)
            {}
            try
            {
               if (dis!=null)
                  dis.close();
            }
            catch(Exception exc)
            {
               System.out.println(exc.toString());
            }
         }
         // result is replaced on every call, so a reply from an earlier call is never left in it.
         result=resultBuffer.toString();
    }
}
