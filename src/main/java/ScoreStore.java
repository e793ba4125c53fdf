/*
 * Keeps scores in record stores named "Score" followed by the game type, one record per entry,
 * each holding a UTF name followed by an int score. Each method opens the store, creating it if
 * absent, does its work and closes it again; the recordStore field holds whichever store is open.
 * loadScore leaves its result in the playerName and score fields instead of returning it. Errors
 * are swallowed, so callers see a failure only as unchanged fields or a count of zero.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

import javax.microedition.rms.RecordStore;

public class ScoreStore
{
    RecordStore    recordStore=null;
    String         playerName="unknown";
    int            total=0;
    int            score=0;

    public ScoreStore()
    {
       
    }

    public void saveScore(int gameType,String playName, int playScore)
    {
        try
        {
           // Records are only appended here, so each new score gets the next record ID; the first
           // record gets ID 1.
           recordStore=RecordStore.openRecordStore("Score"+gameType, true);
           ByteArrayOutputStream baos = new ByteArrayOutputStream();
           DataOutputStream dos = new DataOutputStream(baos);
           dos.writeUTF(playName);
           dos.writeInt(playScore);
           byte[] barray=baos.toByteArray();
           recordStore.addRecord(barray,0,barray.length);
           recordStore.closeRecordStore();
        }
        catch(Exception e)
        {
            // A failure after the store was opened still closes it, so its open count is kept.
            try
            {
                recordStore.closeRecordStore();
            }
            catch(Exception closed)
            {
            }
        }
    }

    public void loadScore(int gameType,int index)
    {
        try
        {
            recordStore= RecordStore.openRecordStore("Score"+gameType,true);
            recordStore.enumerateRecords(null, null,true);
            // index is a record ID as RecordStore.getRecord uses it, starting at 1; an ID that is
            // not in the store throws and leaves playerName and score as they were.
            ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(index));
            DataInputStream dis = new DataInputStream(bais);
            // A record that ends early keeps whatever fields were read before its end.
            try
            {
                playerName = dis.readUTF();
                // A stored name ending in this marker text is reported as unknown.
                if (playerName.endsWith("无记录")==true)
                {
                    playerName="unknown";
                }
                score = dis.readInt();
            }
            catch(EOFException e)
            {
            }
            recordStore.closeRecordStore();
        }
        catch(Exception e)
        {
            // A failure after the store was opened still closes it, so its open count is kept.
            try
            {
                recordStore.closeRecordStore();
            }
            catch(Exception closed)
            {
            }
        }
    }

    public int getRecordCount(int gameType)
    {
        int recordCount=0;
        try
        {
            recordStore= RecordStore.openRecordStore("Score"+gameType,true);
            // Opening with create set to true makes an empty store for a new game type, so the
            // count is 0 for it; it is also 0 if the store cannot be opened.
            recordCount = recordStore.getNumRecords();
            recordStore.closeRecordStore();
        }
        catch(Exception e)
        {
        }
        return recordCount;
    }

    public void updateScore(int gameType,int index,String playName, int playScore)
    {
        try
        {
            // loadScore opens and closes the store on its own, so this store is opened only after
            // it returns; it leaves the entry being replaced in playerName and score.
            loadScore(gameType,index);
            recordStore= RecordStore.openRecordStore("Score"+gameType,true);
            recordStore.enumerateRecords(null, null,true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeUTF(playName);
            dos.writeInt(playScore);
            byte[] barray=baos.toByteArray();
            // setRecord replaces the record with this ID; an ID not in the store throws, and then
            // nothing is written.
            recordStore.setRecord(index,barray,0,barray.length);
            recordStore.closeRecordStore();
        }
        catch(Exception e)
        {
            // A failure after the store was opened still closes it, so its open count is kept.
            try
            {
                recordStore.closeRecordStore();
            }
            catch(Exception closed)
            {
            }
        }
    }
}
