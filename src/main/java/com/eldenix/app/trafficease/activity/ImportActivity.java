/*
 * Base activity that, 100 ms after each resume, unpacks data.zip from the app's files directory
 * and imports the first XML entry in it. The import clears the database, parses the XML with a SAX
 * DataSyncHandler, and saves every parsed list inside one ActiveAndroid transaction. It then
 * stores the record total, which DownloadTask uses as its divisor, and the installed version in
 * preferences. After that it asks the version API for updates. startDownload runs DownloadTask,
 * whose worker thread calls importFromZip again. The activity is registered with EventBus only
 * between onResume and onPause, and setContentView applies the language chosen by the "LANG"
 * preference before layouts are inflated.
 */
package com.eldenix.app.trafficease.activity;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.events.EventBus;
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
import com.eldenix.app.trafficease.query.VersionQuery;
import com.eldenix.app.trafficease.util.ApiUtil;
import com.eldenix.app.trafficease.util.ApiUtil.IGetVersion;
import com.eldenix.app.trafficease.util.AppHelper;
import com.eldenix.app.trafficease.xmlsync.DataSyncHandler;
import com.eldenix.app.trafficease.xmlsync.ProgressListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.lang3.StringUtils;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;


public class ImportActivity extends AppCompatActivity  {
    protected Toolbar toolbar;
    /**
     * Not created here; subclasses must assign it before startDownload, because DownloadTask
     * updates and dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Returns "" on every path; parse, read and save errors are only logged, so callers cannot
     * tell success from failure.
     */
    private String importXml(String filename, ProgressListener progressListener) {
        BufferedInputStream ins = null;
        try {
            ins = new BufferedInputStream(new FileInputStream(new File(getFilesDir() + "/"+ filename)));
            if (ins != null) {
                // One transaction holds the clearing, the handler's batches and the rest, so a file
                // that fails to parse or save leaves the old data in place.
                ActiveAndroid.beginTransaction();
                try {
                    AppHelper.clearDatabase();

                    //create a SAX XML parser
                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    // Namespace awareness is set before the parser is created; changing the
                    // factory afterwards would not affect sp.
                    spf.setNamespaceAware(true);
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    DataSyncHandler handler = new DataSyncHandler();
                    // The handler receives the listener so it can report progress while parsing.
                    handler.setProgressListener(progressListener);

                    //set the handler to the parser then parse
                    xr.setContentHandler(handler);
                    xr.parse(new InputSource(ins));

                    //import data to database
                    for (TmRoute item : handler.getRoutes()) {
                        item.save();
                    }

                    for (TmStop item : handler.getStops()) {
                        item.save();
                    }
                    for (TmTaxi item : handler.getTaxis()) {
                        item.save();
                    }
                    for (TmMtrstop item : handler.getMtrStops()) {
                        item.save();
                    }
                    for (TmMtrline item : handler.getMtrLines()) {
                        item.save();
                    }
                    for (TmRoad item : handler.getRoads()) {
                        item.save();
                    }
                    for (TmRegion item : handler.getRegions()) {
                        item.save();
                    }
                    for (TmImage item : handler.getImages()) {
                        item.save();
                    }
                    for (TmArea item : handler.getAreas()) {
                        item.save();
                    }
                    for (TmPos item : handler.getPositions()) {
                        item.save();
                    }
                    for (TmGas item : handler.getGases()) {
                        item.save();
                    }
                    for (TmLgp item : handler.getLgps()) {
                        item.save();
                    }

                    // Must come before endTransaction in finally; only then are the clear and the
                    // saves committed.
                    ActiveAndroid.setTransactionSuccessful();
                    // The next DownloadTask import scales its progress against this count.
                    AppHelper.putPref(ImportActivity.this, "total_record", handler.getTotalCount()+"");
                    Log.i("ADS","done init" + handler.getTotalCount());
                } finally {
                    // In finally, so the transaction is always closed, and rolled back if an
                    // exception skipped setTransactionSuccessful.
                    ActiveAndroid.endTransaction();
                }
                // The version counts as installed only once its data is in.
                AppHelper.putPref(ImportActivity.this, "VER", "" + VersionQuery.findVersion().version);
                return "";
            } else {
                return "";
            }
        } catch (FileNotFoundException f) {
            Log.e("login activity", "File not found: " + f.toString());
            return "";
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    void startDownload(String url) {
        // A new task is built on every call, because an AsyncTask instance can be executed only
        // once.
        DownloadTask downloadTask = new DownloadTask(ImportActivity.this, this);
        downloadTask.execute(url);
    }

    protected Toolbar initToolbar() {

        // The toolbar is looked up once and cached; if the layout has none, later calls look it up
        // again.
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        return toolbar;
    }



    public void showFragment(Fragment fragment, boolean addToBackStack, boolean includeAnimation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (includeAnimation) {
            // The four animations are, in order, enter, exit, pop-enter and pop-exit, so pressing
            // back slides the other way.
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out,
                    R.anim.slide_right_in, R.anim.slide_right_out);
        }
        transaction.replace(R.id.container,fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Returns true on every path, including archive errors and rejected entries, so onResume
     * always goes on to checkForUpdate. It runs on the main thread from onResume and on a worker
     * thread from DownloadTask.
     */
    public  boolean importFromZip(ProgressListener listener) {
        String xmlfilename = null;
        try {
            //initialize zip file reader
            ZipFile zipFile = new ZipFile(this.getFilesDir() + "/data.zip");

            //password to the zip file
            if(zipFile.isEncrypted())
                zipFile.setPassword("1qaz2wsx");

            //unzip and import
            List headerList = zipFile.getFileHeaders();
            // Every entry name is checked before anything is extracted, so one name that resolves
            // outside the files directory stops the whole archive.
            for (Object header : headerList) {
                if (!isInsideFilesDir(((FileHeader) header).getFileName())) {
                    Log.e("login activity", "Invalid entry in data file: " + ((FileHeader) header).getFileName());
                    return true;
                }
            }
            zipFile.extractAll(this.getFilesDir().getPath());
            // Only the first entry is parsed and imported; that file and the archive are the ones
            // deleted in finally.
            xmlfilename = ((FileHeader)headerList.get(0)).getFileName();
            this.importXml(xmlfilename, listener);

        } catch (ZipException e) {
            e.printStackTrace();
            return true;
        } finally {
            // Runs on every outcome, so a failed or finished archive is gone, and the next resume
            // finds nothing to import until a new download.
            new File(this.getFilesDir() + "/data.zip").delete();
            new File(this.getFilesDir() + "/" +xmlfilename).delete();
        }
        return true;

    }
    /**
     * Canonical paths resolve ".." and symbolic links. "a/b.xml" becomes base/a/b.xml and passes;
     * "../x" lands beside the base and fails. The added separator also rejects names that resolve
     * to the base itself, and sibling directories whose names merely start with the same text.
     */
    private boolean isInsideFilesDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = getFilesDir().getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    protected boolean isTraditionalChinese() {
        // When "LANG" is unset, the default "CHI" makes this true.
        String lang = AppHelper.getPref(this, "LANG", "CHI");
        return StringUtils.equals(lang,"CHI");
    }

    protected void checkForUpdate() {
        // With a network, VersionCallback handles the reply; without one, the warning is shown and
        // VersionCheckRunnable is posted to the current thread's looper instead.
        if(ApiUtil.isNetworkAvailable(this)) {

            // The endpoint must be set before the adapter is built on the next line.
            ApiUtil.setEndpointUrl("http://datafeed.example/");
            ApiUtil.getJsonAdapter().create(IGetVersion.class).getLatestVersion(new VersionCallback(this));
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_warning), Toast.LENGTH_SHORT).show();
            new Handler().post(new VersionCheckRunnable(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so events are delivered only while the activity
        // is in the foreground.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
        // The import runs on the main thread 100 ms after resume, and its empty listener discards
        // progress.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if(importFromZip(new ProgressListener(){
                    @Override
                    public void onProgress(int progress) {

                    }

                })) {
                    checkForUpdate();
                }
            }
        }, 100);

    }
    @Override
    public void setContentView(int layoutResID) {
        // The locale is applied before super.setContentView, so inflated resources resolve in
        // Traditional Chinese for "CHI" and in English for any other value.
        String lang = AppHelper.getPref(this, "LANG", "CHI");
        boolean chi = StringUtils.equals(lang,"CHI");
        Locale locale = (chi)? Locale.TRADITIONAL_CHINESE :Locale.ENGLISH;

        Resources res = this.getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
        this.getBaseContext().getResources().updateConfiguration(this.getBaseContext().getResources().getConfiguration(), this.getBaseContext().getResources().getDisplayMetrics());

        super.setContentView(layoutResID);
    }

}
