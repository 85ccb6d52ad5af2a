package net.selmeto.android.ocflalerts.feed;

import java.util.ArrayList;

import net.selmeto.android.ocflalerts.dataobjects.Alert;
import net.selmeto.android.ocflalerts.dataobjects.Category;
import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.dataobjects.Event;
import net.selmeto.android.ocflalerts.dataobjects.FAQ;
import net.selmeto.android.ocflalerts.dataobjects.Info;
import net.selmeto.android.ocflalerts.dataobjects.PublicSafety;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a flat list from the feed. Each category adds an entry, its items follow it, and field
 * elements fill the newest entry.
 */
public class FeedXmlHandler extends DefaultHandler {
    private ArrayList items = new ArrayList();
    private StringBuilder text = new StringBuilder();

    /**
     * Counts category and item starts. endElement writes into items.get(depth - 1), which is the
     * newest entry while the counter and the list grow together. Each document start and the root
     * end tag reset it, and the end of an item of a type not handled here brings it back to the
     * list's size.
     */
    private int depth = 0;
    private String categoryId = "";
    private String categoryName = "";

    public ArrayList getItems() {
        return items;
    }

    @Override
    public void endDocument() {
        // Nothing to do
    }

    @Override
    public void startDocument() {
        // Each parse starts a new list, so a list handed out earlier is not changed by later
        // parses, and a new count, as a parse that failed midway ended no root.
        items = new ArrayList();
        depth = 0;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        switch (localName) {
            case "category":
                ++depth;
                // The id attribute must be an integer, or parseInt throws and the parse stops.
                items.add(new Category(Integer.parseInt(attributes.getValue("id")), attributes.getValue("name")));
                categoryId = attributes.getValue("id");
                categoryName = attributes.getValue("name");
                break;
            case "items":
                break;
            case "item":
                ++depth;
                // The type attribute must be present. faq and info items take the enclosing
                // category's id and name. Outside a category, categoryId is "" and parseInt
                // throws.
                if (attributes.getValue("type").equals("alert"))
                    items.add(new Alert(attributes.getValue("subtype")));
                else if (attributes.getValue("type").equals("event"))
                    items.add(new Event(attributes.getValue("subtype")));
                else if (attributes.getValue("type").equals("faq"))
                    items.add(new FAQ(Integer.parseInt(categoryId), categoryName));
                else if (attributes.getValue("type").equals("info"))
                    items.add(new Info(Integer.parseInt(categoryId), categoryName));
                if (attributes.getValue("type").equals("publicsafety"))
                    items.add(new PublicSafety(attributes.getValue("subtype")));
                break;
            case "id":
                // Text is gathered across characters calls, so the buffer is emptied as each field
                // element opens.
                text.setLength(0);
                break;
            case "date":
                text.setLength(0);
                break;
            case "title":
                text.setLength(0);
                break;
            case "detail":
                text.setLength(0);
                break;
            case "address":
                text.setLength(0);
                break;
            case "unit":
                text.setLength(0);
                break;
            case "lat":
                text.setLength(0);
                break;
            case "lng":
                text.setLength(0);
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // The parser may split one element's text over several calls, hence appending.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // An item of a type not handled in startElement has no entry, so its fields are skipped.
        if (depth > items.size()) {
            if (localName.equals("item"))
                depth = items.size();
            return;
        }
        switch (localName) {
            case "category":
                // Cleared so items after this category do not inherit it.
                categoryId = "";
                categoryName = "";
                break;
            case "items":
                break;
            case "item":
                break;
            case "id":
                ((Data) items.get(depth - 1)).setDataId(Integer.parseInt(text.toString()));
                break;
            // Element names shift here: date goes to title, title to details, detail to summary.
            // The adapter reads the fields that way.
            case "date":
                ((Data) items.get(depth - 1)).setTitle(text.toString());
                break;
            case "title":
                ((Data) items.get(depth - 1)).setDetails(text.toString());
                break;
            case "detail":
                ((Data) items.get(depth - 1)).setSummary(text.toString());
                break;
            // address, unit, lat and lng cast to PublicSafety, so they may appear only inside
            // publicsafety items.
            case "address":
                ((PublicSafety) items.get(depth - 1)).setAddress(text.toString());
                break;
            case "unit":
                ((PublicSafety) items.get(depth - 1)).setUnit(text.toString());
                break;
            case "lat":
                ((PublicSafety) items.get(depth - 1)).setLatitude(text.toString());
                break;
            case "lng":
                ((PublicSafety) items.get(depth - 1)).setLongitude(text.toString());
                break;
            case "root":
                depth = 0;
                break;
        }
    }
}
