/*
 * Feeds XML snippets through a namespace-aware SAX parser into a DataSyncHandler. Each test then
 * checks both what the handler saved through ActiveAndroid and what it still holds in its per-type
 * buffers. parse wraps the body in a root element and records every progress value the handler
 * reports, and route builds one route record. The tests cover batch saving across record types,
 * the field mapping of each record type, and empty numeric elements on images.
 */
package com.eldenix.app.trafficease;

import static org.junit.Assert.assertEquals;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.model.TmImage;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.xmlsync.DataSyncHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
public class DataSyncHandlerTest {
    /**
     * Every value the handler reports to its progress listener, in order; the batch test reads the
     * last one.
     */
    private final List<Integer> progress = new ArrayList<>();

    private DataSyncHandler parse(String body) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        DataSyncHandler handler = new DataSyncHandler();
        handler.setProgressListener(progress::add);
        reader.setContentHandler(handler);
        // Wrapping the body in one root element lets several top-level lists parse as one
        // document.
        reader.parse(new InputSource(new StringReader("<trafficease>" + body + "</trafficease>")));
        return handler;
    }

    /**
     * The id is reused for both names so every record differs; the fare 6.8 is later checked as a
     * float.
     */
    private static String route(int id) {
        return "<route><id>" + id + "</id><type>1</type><com_code>KMB</com_code><namee>" + id + "</namee>"
                + "<namec>" + id + "</namec><start_namee>A</start_namee><end_namee>B</end_namee><fare>6.8</fare></route>";
    }

    @Test
    public void every200RecordsOfAnyTypeAreSavedTogetherAndTheRestStaysBuffered() throws Exception {
        StringBuilder routes = new StringBuilder();
        // These 150 routes plus the 60 stops below make 210 records: one full batch of 200 and 10
        // over.
        for (int i = 1; i <= 150; i++) {
            routes.append(route(i));
        }
        StringBuilder stops = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            stops.append("<stop><rid>1</rid><rseq>1</rseq><sseq>").append(i)
                    .append("</sseq><namee>S</namee><lat>22.3</lat><lon>114.1</lon></stop>");
        }
        DataSyncHandler handler = parse("<routes>" + routes + "</routes><stops>" + stops + "</stops>");

        // The batch of 200 takes all 150 routes and the first 50 stops, because the count runs
        // across record types.
        assertEquals(150, new Select().from(TmRoute.class).execute().size());
        assertEquals(50, new Select().from(TmStop.class).execute().size());
        // Saved records leave the buffers: no routes remain, and the last 10 stops are still
        // waiting.
        assertEquals(0, handler.getRoutes().size());
        assertEquals(10, handler.getStops().size());
        // The total counts buffered records as well as saved ones, and the last progress report
        // equals it.
        assertEquals(210, handler.getTotalCount());
        assertEquals(Integer.valueOf(210), progress.get(progress.size() - 1));
    }

    @Test
    public void eachRecordTypeFillsItsOwnFields() throws Exception {
        DataSyncHandler handler = parse("<routes>" + route(1001) + "</routes>"
                + "<stops><stop><rid>1001</rid><rseq>2</rseq><sseq>3</sseq><namee>Star Ferry</namee><namec>天星碼頭</namec>"
                + "<lat>22.29</lat><lon>114.17</lon></stop></stops>"
                + "<mtr_lines><mtr_line><key>4</key><order>1</order><line-en>Island Line</line-en><line-cn>港島綫</line-cn></mtr_line></mtr_lines>"
                + "<mtr_stops><mtr_stop><line>4</line><order>2</order><stop-en>Admiralty</stop-en><stop-cn>金鐘</stop-cn>"
                + "<lat>22.27</lat><lon>114.16</lon></mtr_stop></mtr_stops>"
                + "<taxis><tx><nameEn>Taxi</nameEn><nameCh>的士</nameCh><lat>22.3</lat><lon>114.2</lon></tx></taxis>"
                + "<gases><gas><nameEn>Gas</nameEn><lat>22.1</lat><lon>114.1</lon></gas></gases>"
                + "<lgps><lgp><nameEn>LPG</nameEn><lat>22.2</lat><lon>114.2</lon></lgp></lgps>");

        TmRoute route = handler.getRoutes().get(0);
        // The route's id element lands in eid.
        assertEquals(1001, route.eid);
        assertEquals(6.8f, route.fare, 0.001f);
        TmStop stop = handler.getStops().get(0);
        assertEquals("天星碼頭", stop.namec);
        assertEquals(22.29, stop.lat, 1e-9);
        assertEquals("Island Line", handler.getMtrLines().get(0).line_en);
        assertEquals("Admiralty", handler.getMtrStops().get(0).stop_en);
        assertEquals("的士", handler.getTaxis().get(0).nameCh);
        assertEquals("Gas", handler.getGases().get(0).nameEn);
        assertEquals(114.2, handler.getLgps().get(0).lon, 1e-9);
    }

    @Test
    public void emptyRoadFieldsOfAnImageStayUnset() throws Exception {
        DataSyncHandler handler = parse("<images><image><key>H102F</key><road1>1</road1><road1order>2</road1order>"
                + "<road2></road2><road2order></road2order><english-region>Kowloon</english-region></image></images>");

        TmImage image = handler.getImages().get(0);
        assertEquals(1, image.road1);
        assertEquals(2, image.road1order);
        // Empty road2 and road2order elements leave the int fields at their default 0 instead of
        // failing to parse.
        assertEquals(0, image.road2);
        assertEquals(0, image.road2order);
    }
}
