/*
 * Downloads an XML feed from the URL given to setUrl and parses it with one FeedXmlHandler that is
 * reused across fetches. It keeps the resulting entries for count and index lookups.
 */
package net.selmeto.android.ocflalerts.feed;

import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.selmeto.android.ocflalerts.dataobjects.Data;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AlertFeed {
    private String url = "";
    private ArrayList items;
    private FeedXmlHandler handler;

    public AlertFeed() {
        items = new ArrayList();
        handler = new FeedXmlHandler();
    }

    public void clear() {
        if (!items.isEmpty())
            items.clear();
    }

    /**
     * Returns the live list, not a copy. A caller sees clear() but not a later fetch, because
     * fetch swaps in a new list.
     */
    public ArrayList getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public boolean fetch() {
        try {
            URL feedUrl = new URL(url);
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            saxParserFactory.setNamespaceAware(true);
            SAXParser saxParser = saxParserFactory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(handler);
            // External entities resolve to empty input
            xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

            HttpURLConnection urlConnection = (HttpURLConnection) feedUrl.openConnection();
            // A read may stall for 20 seconds and a connect may take 30 seconds before the
            // exception ends the fetch with false.
            urlConnection.setReadTimeout(20000);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            InputStream testIn = urlConnection.getInputStream();

            InputSource inputSource = new InputSource(testIn);
            xmlReader.parse(inputSource);

            // The list is replaced only after a full parse. Any exception returns false and keeps
            // the earlier items, since the handler starts a fresh list on each document start.
            items = handler.getItems();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns null outside 0 to size - 1.
     */
    public Data getItem(int position) {
        if (position > -1 && position < items.size())
            return (Data) items.get(position);
        return null;
    }
}
