/*
 * Turns a streamed XML data feed into database records of twelve kinds of transit and road
 * entities, and saves them in batches while parsing continues. The SAX parser calls startElement,
 * characters and endElement in document order. startElement creates a fresh entity for a record
 * tag and sets a context flag, characters gathers the current element's text, and endElement
 * copies that text into a field chosen by tag name and flag. When a record tag closes, the entity
 * joins its list, the counters rise and the listener is told; each time 200 records are pending,
 * saveBatch writes all lists in one transaction and empties them.
 */
package com.eldenix.app.trafficease.xmlsync;

import org.apache.commons.lang3.StringUtils;

import com.activeandroid.ActiveAndroid;
import com.eldenix.app.trafficease.model.TmArea;
import com.eldenix.app.trafficease.model.TmGas;
import com.eldenix.app.trafficease.model.TmImage;
import com.eldenix.app.trafficease.model.TmLgp;
import com.eldenix.app.trafficease.model.TmMtrline;
import com.eldenix.app.trafficease.model.TmMtrstop;
import com.eldenix.app.trafficease.model.TmPos;
import com.eldenix.app.trafficease.model.TmRegion;
import com.eldenix.app.trafficease.model.TmRoad;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.model.TmTaxi;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Keeps one in-progress entity per kind, so a record of one kind can be filled while the other
 * kinds keep their last state. A listener must be set before parsing, because every record close
 * calls onProgress on it without a null check.
 */
public class DataSyncHandler extends DefaultHandler {
    private ProgressListener progressListener;
    /**
     * Set by startElement and cleared by endElement, so characters only gathers text between an
     * opening tag and the next closing tag; whitespace after a closing tag, such as between
     * records, is dropped.
     */
    Boolean collecting = false;
    /**
     * Reset to empty at each opening tag, so for a leaf element it holds exactly that element's
     * characters when its closing tag arrives.
     */
    String text = "";

    /**
     * Each is replaced with a new instance when its record tag opens, so a field tag must come
     * after that opening tag or its assignment meets null.
     */
    TmRoute currentRoute = null;
    TmStop currentStop = null;
    TmMtrline currentMtrLine = null;
    TmMtrstop currentMtrStop = null;
    TmTaxi currentTaxi = null;
    TmRoad currentRoad = null;
    TmRegion currentRegion = null;
    TmImage currentImage = null;
    TmArea currentArea = null;
    TmPos currentPos = null;
    TmGas currentGas = null;
    TmLgp currentLgp = null;

    /**
     * Tell endElement which entity a shared tag name such as lat, key or namec belongs to.
     * inRoutes and inStops follow the container tags routes and stops and stay set across many
     * records; the others follow a single record tag and are cleared when that record closes.
     */
    boolean inRoutes = false;
    boolean inStops = false;
    boolean inMtrLine = false;
    boolean inMtrStop = false;
    boolean inTaxi = false;
    boolean inRoad = false;
    boolean inRegion = false;
    boolean inImage = false;
    boolean inArea = false;
    boolean inPos = false;
    boolean inGas = false;
    boolean inLgp = false;

    /**
     * Counts pending records of all kinds together. For example, closing the 200th record raises
     * batchCount to 200 and calls saveBatch, which resets it to 0.
     */
    private final int BATCH_SIZE = 200;
    /**
     * batchCount is reset by each save, while parsedCount and totalCount are only ever
     * incremented; after 450 records those two read 450 and batchCount reads 50, since saves ran
     * at 200 and 400.
     */
    private int batchCount = 0;
    private int parsedCount = 0;
    private int totalCount = 0;

    /**
     * Pending records per kind, filled by endElement and emptied by saveBatch. The getters return
     * these same lists, so callers see only unsaved records, and a final group smaller than 200
     * stays here after parsing ends.
     */
    private ArrayList<TmRoute> routes = new ArrayList<>();
    private ArrayList<TmStop> stops = new ArrayList<>();
    private ArrayList<TmMtrstop> mtrStops = new ArrayList<>();
    private ArrayList<TmMtrline> mtrLines = new ArrayList<>();
    private ArrayList<TmTaxi> taxis = new ArrayList<>();
    private ArrayList<TmRoad> roads = new ArrayList<>();
    private ArrayList<TmRegion> regions = new ArrayList<>();
    private ArrayList<TmImage> images = new ArrayList<>();
    private ArrayList<TmArea> areas = new ArrayList<>();
    private ArrayList<TmPos> positions = new ArrayList<>();
    private ArrayList<TmGas> gases = new ArrayList<>();
    private ArrayList<TmLgp> lgps = new ArrayList<>();

    /**
     * Writes every pending record of every kind inside one ActiveAndroid transaction, then empties
     * the lists and resets batchCount. If any save throws, endTransaction runs without the success
     * mark, so SQLite rolls the batch back; the exception leaves before the clear calls, so the
     * lists keep their records.
     */
    private void saveBatch() {
        ActiveAndroid.beginTransaction();
        try {
            for (TmRoute route : routes) {
                route.save();
            }
            for (TmStop stop : stops) {
                stop.save();
            }
            for (TmTaxi taxi : taxis) {
                taxi.save();
            }
            for (TmMtrstop mtrStop : mtrStops) {
                mtrStop.save();
            }
            // The getters return the same list objects as the fields, so these loops behave like
            // the ones above.
            for (TmMtrline mtrLine : getMtrLines()) {
                mtrLine.save();
            }
            for (TmRoad road : getRoads()) {
                road.save();
            }
            for (TmRegion r : getRegions()) {
                r.save();
            }
            for (TmImage image : getImages()) {
                image.save();
            }
            for (TmArea area : getAreas()) {
                area.save();
            }
            for (TmPos pos : getPositions()) {
                pos.save();
            }
            for (TmGas gas : getGases()) {
                gas.save();
            }
            for (TmLgp lgp : getLgps()){
                lgp.save();
            }
            // Reached only when every save succeeded; without this mark, the endTransaction in the
            // finally block discards the whole batch.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Clearing after the transaction, not inside it, keeps the records in memory when a save
        // fails, and leaves empty lists for the next batch.
        routes.clear();
        stops.clear();
        taxis.clear();
        mtrStops.clear();
        mtrLines.clear();
        roads.clear();
        regions.clear();
        images.clear();
        areas.clear();
        positions.clear();
        gases.clear();
        lgps.clear();
        batchCount = 0;
    }

    /**
     * Returns the live list, which saveBatch empties after each write, so a caller holding it sees
     * it shrink.
     */
    public ArrayList<TmRoute> getRoutes() {
        return routes;
    }

    /**
     * Call before parsing starts: each record close passes the running record count to this
     * listener.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ArrayList<TmStop> getStops() {
        return stops;
    }

    public ArrayList<TmMtrline> getMtrLines() {
        return mtrLines;
    }

    /**
     * SAX may deliver one element's text over several calls, so the pieces are appended rather
     * than replaced; "ab" followed by "cd" gives "abcd".
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        if (collecting) {
            String str = new String(ch, start, length);
            text = text + str;
        }
    }

    public ArrayList<TmMtrstop> getMtrStops() {
        return mtrStops;
    }

    public ArrayList<TmTaxi> getTaxis() {
        return taxis;
    }

    /**
     * One if-else chain where the first match wins. A field tag copies the collected text into the
     * current entity of the kind whose flag is set, parsing numbers where the field is numeric. A
     * record tag queues the entity and may trigger a save. Tags that match no branch change
     * nothing.
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        // Cleared before any branch runs, so text arriving between this closing tag and the next
        // opening tag is not added to the value just read.
        collecting = false;
        // Routes ///////////////////////////////////////////////////////////////////////
        if (localName.equalsIgnoreCase("com_code") && inRoutes) {
            currentRoute.com_code = text;
        } else if (localName.equalsIgnoreCase("id") && inRoutes) {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
            // nothing here catches it, so one bad value ends the whole parse.
            currentRoute.eid = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("namec") && inRoutes) {
            currentRoute.namec = text;
        } else if (localName.equalsIgnoreCase("namee") && inRoutes) {
            currentRoute.namee = text;
        } else if (localName.equalsIgnoreCase("type") && inRoutes) {
            currentRoute.type = text;
        } else if (localName.equalsIgnoreCase("district") && inRoutes) {
            currentRoute.district = text;
        } else if (localName.equalsIgnoreCase("ser_mode") && inRoutes) {
            currentRoute.ser_mode = text;
        } else if (localName.equalsIgnoreCase("start_namec") && inRoutes) {
            currentRoute.start_namec = text;
        } else if (localName.equalsIgnoreCase("start_namee") && inRoutes) {
            currentRoute.start_namee = text;
        } else if (localName.equalsIgnoreCase("end_namec") && inRoutes) {
            currentRoute.end_namec = text;
        } else if (localName.equalsIgnoreCase("end_namee") && inRoutes) {
            currentRoute.end_namee = text;
        } else if (localName.equalsIgnoreCase("fare") && inRoutes) {
            // Parsed as a float, so "12.5" stores 12.5; empty text throws just like the integer
            // fields.
            currentRoute.fare = Float.parseFloat(text);
        } else if (localName.equalsIgnoreCase("updated") && inRoutes) {
            currentRoute.updated = text;
        } else if (localName.equalsIgnoreCase("route") && inRoutes) {
            // The route is queued but inRoutes stays set, because that flag belongs to the routes
            // container and is cleared only when the container closes.
            routes.add(currentRoute);
            totalCount++;
            batchCount++;
            parsedCount++;
            // Receives the running count across all kinds, not a per-kind count, so the value only
            // grows during a parse.
            progressListener.onProgress(parsedCount);

            // Checked after the record is queued, so the record that brings the count to 200 is
            // part of the batch it triggers.
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } else if (localName.equalsIgnoreCase("routes")) {
            // Closing the container ends the routes context, so later namec or updated tags no
            // longer fill currentRoute.
            inRoutes = false;

        } ////////////////////////////////////////// ROUTES END ///////////////////////
        // Stops ///////////////////////////////////////////////////////////////////////////
        else if (localName.equalsIgnoreCase("rnamee") && inStops) {
            // Stops reuse route tag names such as namec and updated; the route branches come first
            // and need inRoutes, so these only see such tags while the routes container is closed.
            currentStop.rnamee = text;
        } else if (localName.equalsIgnoreCase("namec") && inStops) {
            currentStop.namec = text;
        } else if (localName.equalsIgnoreCase("rseq") && inStops) {
            // rseq, rid and sseq are parsed as integers and lat and lon as doubles; each throws on
            // empty text.
            currentStop.rseq = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("lon") && inStops) {
            currentStop.lon = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("namee") && inStops) {
            currentStop.namee = text;
        } else if (localName.equalsIgnoreCase("updated") && inStops) {
            currentStop.updated = text;
        } else if (localName.equalsIgnoreCase("rid") && inStops) {
            currentStop.rid = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("end_namec") && inStops) {
            currentStop.end_namec = text;
        } else if (localName.equalsIgnoreCase("sseq") && inStops) {
            currentStop.sseq = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("start_namec") && inStops) {
            currentStop.start_namec = text;
        } else if (localName.equalsIgnoreCase("end_namee") && inStops) {
            currentStop.end_namee = text;
        } else if (localName.equalsIgnoreCase("start_namee") && inStops) {
            currentStop.start_namee = text;
        } else if (localName.equalsIgnoreCase("lat") && inStops) {
            currentStop.lat = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("rnamec") && inStops) {
            currentStop.rnamec = text;
        } else if (localName.equalsIgnoreCase("stop") && inStops) {
            // As with routes, inStops stays set for the next stop in the same container.
            stops.add(currentStop);
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } else if (localName.equalsIgnoreCase("stops")) {
            inStops = false;
        } // end STOPS /////////////////////////////////////////////////
        // MTR Lines //////////////////////////////////////////////////
        else if (localName.equalsIgnoreCase("line-en") && inMtrLine) {
            // MTR lines have no container flag: inMtrLine is set by the mtr_line opening tag and
            // cleared when it closes, so each line's fields must sit inside its own record tag.
            currentMtrLine.line_en = text;
        } else if (localName.equalsIgnoreCase("order") && inMtrLine) {
            currentMtrLine.order = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("line-cn")) {
            currentMtrLine.line_cn = text;
        } else if (localName.equalsIgnoreCase("key") && inMtrLine) {
            currentMtrLine.key = Integer.parseInt(text);
        } else if (localName.equals("mtr_line") && inMtrLine) {
            // Clearing the flag makes later order or key tags go to other kinds. The record close
            // here and the opening tag in startElement are both matched case-sensitively.
            mtrLines.add(currentMtrLine);
            inMtrLine = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end MTR line//////////////////////////////////////////////////////////////////
        // MTR Stop ///////////////////////////////////////////////////////////////////////
        else if (localName.equalsIgnoreCase("lon") && inMtrStop) {
            // A lon or lat tag goes to the first kind, in chain order, whose flag is set: stops,
            // then MTR stops, taxis, images, positions, gas and lgp.
            currentMtrStop.lon = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("order") && inMtrStop) {
            currentMtrStop.order = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("line") && inMtrStop) {
            currentMtrStop.line = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("stop-en") && inMtrStop) {
            currentMtrStop.stop_en = text;
        } else if (localName.equalsIgnoreCase("stop-cn") && inMtrStop) {
            currentMtrStop.stop_cn = text;
        } else if (localName.equalsIgnoreCase("lat") && inMtrStop) {
            currentMtrStop.lat = Double.parseDouble(text);
        } else if (localName.equals("mtr_stop") && inMtrStop) {
            // After the flag is cleared, no MTR stop branch can match, so later tags cannot
            // overwrite this queued record.
            mtrStops.add(currentMtrStop);
            inMtrStop = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end MTR STOP
        // Taxi
        else if (localName.equalsIgnoreCase("lat") && inTaxi) {
            // Taxi field tags match case-insensitively, so nameEn also matches nameen, while the
            // tx record tag matches exactly.
            currentTaxi.lat = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("lon") && inTaxi) {
            currentTaxi.lon = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("nameEn") && inTaxi) {
            currentTaxi.nameEn = text;
        } else if (localName.equalsIgnoreCase("nameCh") && inTaxi) {
            currentTaxi.nameCh = text;
        } else if (localName.equalsIgnoreCase("descCh") && inTaxi) {
            currentTaxi.descCh = text;
        } else if (localName.equalsIgnoreCase("descEn") && inTaxi) {
            currentTaxi.descEn = text;
        } else if (localName.equals("tx") && inTaxi) {
            taxis.add(currentTaxi);
            inTaxi = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end Taxi
        // Road
        else if (localName.equalsIgnoreCase("order") && inRoad) {
            // Roads, regions and areas share the order and key tag names; each branch needs its
            // own flag, so the value goes to whichever of these records is open.
            currentRoad.order = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("key") && inRoad) {
            currentRoad.key = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("english-road") && inRoad) {
            currentRoad.englishRoad = text;
        } else if (localName.equalsIgnoreCase("english-description") && inRoad) {
            currentRoad.englishDescription = text;
        } else if (localName.equalsIgnoreCase("chinese-road") && inRoad) {
            currentRoad.chineseRoad = text;
        } else if (localName.equalsIgnoreCase("chinese-description") && inRoad) {
            currentRoad.chineseDescription = text;
        } else if (localName.equals("road") && inRoad) {
            roads.add(currentRoad);
            inRoad = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end road
        // Region
        else if (localName.equalsIgnoreCase("order") && inRegion) {
            currentRegion.order = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("key") && inRegion) {
            currentRegion.key = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("english-region") && inRegion) {
            currentRegion.englishRegion = text;
        } else if (localName.equalsIgnoreCase("chinese-region") && inRegion) {
            currentRegion.chineseRegion = text;
        } else if (localName.equals("region") && inRegion) {
            regions.add(currentRegion);
            inRegion = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end region
        // Image
        else if (localName.equalsIgnoreCase("english-region") && inImage) {
            // Image key is stored as text, whereas roads, regions, areas and MTR lines parse key
            // as an integer.
            currentImage.englishRegion = text;
        } else if (localName.equalsIgnoreCase("key") && inImage) {
            currentImage.key = text;
        } else if (localName.equalsIgnoreCase("english-description") && inImage) {
            currentImage.englishFescription = text;
        } else if (localName.equalsIgnoreCase("chinese-description") && inImage) {
            currentImage.chineseDescription = text;
        } else if (localName.equalsIgnoreCase("road1") && inImage) {
            // Road links may be empty, so empty text is skipped and the field keeps the value the
            // new TmImage started with; StringUtils.isEmpty is true for both null and "".
            if (!StringUtils.isEmpty(text)) {
                currentImage.road1 = Integer.parseInt(text);
            }
        } else if (localName.equalsIgnoreCase("road1order") && inImage) {
            if (!StringUtils.isEmpty(text)) {
                currentImage.road1order = Integer.parseInt(text);
            }
        } else if (localName.equalsIgnoreCase("road2") && inImage) {
            if (!StringUtils.isEmpty(text)) {
                currentImage.road2 = Integer.parseInt(text);
            }
        } else if (localName.equalsIgnoreCase("road2order") && inImage) {
            if (!StringUtils.isEmpty(text)) {
                currentImage.road2order = Integer.parseInt(text);
            }
        } else if (localName.equalsIgnoreCase("lat") && inImage) {
            // Unlike the road links, coordinates are parsed without an emptiness check, so an
            // empty lat or lon throws.
            currentImage.lat = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("lon") && inImage) {
            currentImage.lon = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("chinese-region") && inImage) {
            currentImage.chineseRegion = text;
        } else if (localName.equals("image") && inImage) {
            images.add(currentImage);
            inImage = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end image
        // area
        else if (localName.equalsIgnoreCase("key") && inArea) {
            currentArea.key = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("areaEn") && inArea) {
            currentArea.areaEn = text;
        } else if (localName.equalsIgnoreCase("areaCh") && inArea) {
            currentArea.areaCh = text;
        } else if (localName.equals("area") && inArea) {
            areas.add(currentArea);
            inArea = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end area
        // pos
        else if (localName.equalsIgnoreCase("akey") && inPos) {
            // akey is parsed as an integer, so empty text throws here as well.
            currentPos.akey = Integer.parseInt(text);
        } else if (localName.equalsIgnoreCase("nameEn") && inPos) {
            currentPos.nameEn = text;
        } else if (localName.equalsIgnoreCase("nameCh") && inPos) {
            currentPos.nameCh = text;
        } else if (localName.equalsIgnoreCase("lat") && inPos) {
            currentPos.lat = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("lon") && inPos) {
            currentPos.lon = Double.parseDouble(text);
        } else if (localName.equals("pos") && inPos) {
            positions.add(currentPos);
            inPos = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end pos
        //gas
        else if (localName.equalsIgnoreCase("descEn") && inGas) {
            // Gas and lgp use the same field tag names as taxis; the chain tests taxi, then
            // position, gas and lgp, so each value goes to the first of these whose flag is set.
            currentGas.descEn = text;
        } else if (localName.equalsIgnoreCase("descCh") && inGas) {
            currentGas.descCh = text;
        } else if (localName.equalsIgnoreCase("nameEn") && inGas) {
            currentGas.nameEn = text;
        } else if (localName.equalsIgnoreCase("nameCh") && inGas) {
            currentGas.nameCh = text;
        } else if (localName.equalsIgnoreCase("lat") && inGas) {
            currentGas.lat = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("lon") && inGas) {
            currentGas.lon = Double.parseDouble(text);
        } else if (localName.equals("gas") && inGas) {
            gases.add(currentGas);
            inGas = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end gas
        //lgp
        else if (localName.equalsIgnoreCase("descEn") && inLgp) {
            currentLgp.descEn = text;
        } else if (localName.equalsIgnoreCase("descCh") && inLgp) {
            currentLgp.descCh = text;
        } else if (localName.equalsIgnoreCase("nameEn") && inLgp) {
            currentLgp.nameEn = text;
        } else if (localName.equalsIgnoreCase("nameCh") && inLgp) {
            currentLgp.nameCh = text;
        } else if (localName.equalsIgnoreCase("lat") && inLgp) {
            currentLgp.lat = Double.parseDouble(text);
        } else if (localName.equalsIgnoreCase("lon") && inLgp) {
            currentLgp.lon = Double.parseDouble(text);
        } else if (localName.equals("lgp") && inLgp) {
            // The counters and batch check follow the add, as for every kind, so a batch can mix
            // lgps with any other kinds queued since the last save.
            lgps.add(currentLgp);
            inLgp = false;
            totalCount++;
            batchCount++;
            parsedCount++;
            progressListener.onProgress(parsedCount);
            if (batchCount >= BATCH_SIZE) {
                saveBatch();
            }
        } // end lgp
    }

    public ArrayList<TmRoad> getRoads() {
        return roads;
    }

    public ArrayList<TmRegion> getRegions() {
        return regions;
    }

    public ArrayList<TmImage> getImages() {
        return images;
    }

    public ArrayList<TmArea> getAreas() {
        return areas;
    }

    public ArrayList<TmPos> getPositions() {
        return positions;
    }

    public ArrayList<TmGas> getGases() {
        return gases;
    }

    public ArrayList<TmLgp> getLgps() {
        return lgps;
    }

    /**
     * Counts every record closed during the parse, of all kinds, and is not reduced by batch
     * saves; it matches the last value passed to onProgress.
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Every opening tag resets the text buffer and turns collecting on. A record tag also creates
     * a new entity and sets its flag, and the routes and stops containers set their context flags.
     * Tag names here match case-sensitively.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        collecting = true;
        text = "";
        // Route and stop tags create an entity without touching a flag; their flag comes only from
        // the enclosing container.
        if (localName.equals("route")) {
            currentRoute = new TmRoute();
        } else if (localName.equals("stop")) {
            currentStop = new TmStop();
        } else if (localName.equals("routes")) {
            inRoutes = true;
        } else if (localName.equals("stops")) {
            inStops = true;
        } else if (localName.equals("mtr_line")) {
            currentMtrLine = new TmMtrline();
            inMtrLine = true;
        } else if (localName.equals("mtr_stop")) {
            currentMtrStop = new TmMtrstop();
            inMtrStop = true;
        } else if (localName.equals("tx")) {
            currentTaxi = new TmTaxi();
            inTaxi = true;
        } else if (localName.equals("road")) {
            currentRoad = new TmRoad();
            inRoad = true;
        } else if (localName.equals("region")) {
            currentRegion = new TmRegion();
            inRegion = true;
        } else if (localName.equals("image")) {
            currentImage = new TmImage();
            inImage = true;
        } else if (localName.equals("area")) {
            currentArea = new TmArea();
            inArea = true;
        } else if (localName.equals("pos")) {
            currentPos = new TmPos();
            inPos = true;
        } else if (localName.equals("gas")) {
            currentGas = new TmGas();
            inGas = true;
        } else if (localName.equals("lgp")) {
            currentLgp = new TmLgp();
            inLgp = true;
        }
    }
}
