/*
 * Stores SegmentEntry records as files in the "segments" collection and answers lookups by
 * scanning those files. Each filter lists the directories under cachePath and lists the files in
 * each directory's currentDir subfolder. It wraps every file in a task that reads the entry and
 * keeps it when one field matches. The tasks, the shared result list and the caller's callback
 * then go to invokeWithCallback, so results arrive through the callback rather than as a return
 * value. Writes go through add, which takes the folder from the entry's first reference and the
 * file name from its key.
 */
package com.valsafen.android.core.cache.model.collection;

import com.valsafen.android.core.cache.model.SegmentEntry;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.filetext.FileTextReader;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.pathbuilder.PathBuilder;
import com.valsafen.android.internal.playerutil.TheoLogger;
import com.valsafen.android.internal.util.gson.ValsaFenSerializerCore;
import com.valsafen.android.internal.pathresolver.PathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class SegmentCollection extends Collection<SegmentEntry> {
    public SegmentCollection(String currentDir) {
        super(currentDir, "segments");
    }

    /**
     * Collects every stored entry whose manifest URL equals manifestURL exactly, using
     * case-sensitive String.equals. A missing cache listing gives an immediate success with an
     * empty list. Directories with no file listing and files that yield no entry are skipped; they
     * do not fail the lookup.
     */
    public void filterByManifestURL(final String manifestURL, Callback<ArrayList<SegmentEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentCollection - filterByManifestURL: " + manifestURL);
        final ArrayList<SegmentEntry> result = new ArrayList<>();

        // A null listing means there is nothing to scan, so the callback fires with the empty list
        // and no tasks are built. Returning here also keeps the loop below off a null array.
        File[] directories = getDirectories(cachePath);
        if (directories == null) {
            callback.onSuccess(result);
            return;
        }

        ArrayList<Callable<Void>> taskList = new ArrayList<>();
        for (final File directory : directories) {
            final File[] files = getFiles(Strings.join(FileTextReader.readInto(directory, "/"), currentDir, "/"));
            // A subfolder that cannot be listed contributes nothing, and the remaining directories
            // are still scanned.
            if (files == null) {
                continue;
            }
            for (final File file : files) {
                Callable<Void> task = new Callable<Void>() {
                    @Override
                    public Void call() {
                        SegmentEntry segmentEntry = getEntryFromFile(file.getPath());
                        // A file that getEntryFromFile cannot turn into an entry yields null and
                        // is ignored.
                        if (segmentEntry == null) {
                            return null;
                        }
                        if (segmentEntry.getManifestURL().equals(manifestURL)) {
                            // All tasks share result. Locking it around each add keeps the
                            // ArrayList consistent if invokeWithCallback runs tasks on several
                            // threads.
                            synchronized (result) {
                                result.add(segmentEntry);
                            }
                        }
                        return null;
                    }
                };
                taskList.add(task);
            }
        }

        // The list fills only as the tasks run, so callers should use the list passed to the
        // callback, not any earlier view of it.
        invokeWithCallback(taskList, result, callback);
    }

    /**
     * Same scan as filterByManifestURL, but it matches on getSegmentURLsegmentByteRange, so
     * segmentURL must be given in the same form the entry stores under that field.
     */
    public void filterBySegmentURL(final String segmentURL, Callback<ArrayList<SegmentEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentCollection - filterBySegmentURL: " + segmentURL);
        final ArrayList<SegmentEntry> result = new ArrayList<>();

        File[] directories = getDirectories(cachePath);
        if (directories == null) {
            callback.onSuccess(result);
            return;
        }

        ArrayList<Callable<Void>> taskList = new ArrayList<>();
        for (final File directory : directories) {
            final File[] files = getFiles(Strings.join(FileTextReader.readInto(directory, "/"), currentDir, "/"));
            if (files == null) {
                continue;
            }
            for (final File file : files) {
                Callable<Void> task = new Callable<Void>() {
                    @Override
                    public Void call() {
                        SegmentEntry segmentEntry = getEntryFromFile(file.getPath());
                        if (segmentEntry == null) {
                            return null;
                        }
                        if (segmentEntry.getSegmentURLsegmentByteRange().equals(segmentURL)) {
                            synchronized (result) {
                                result.add(segmentEntry);
                            }
                        }
                        return null;
                    }
                };
                taskList.add(task);
            }
        }

        invokeWithCallback(taskList, result, callback);
    }

    /**
     * Writes one entry to disk. The folder is the first element of getReferences, so an entry with
     * an empty references array throws ArrayIndexOutOfBoundsException here. The file name is
     * generateFileName of the key, so two entries with the same key target the same path.
     */
    public void add(SegmentEntry entry) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentCollection add: " + entry.getKey());
        String mediaQualityName = entry.getReferences()[0];
        String fileName = generateFileName(entry.getKey());

        StringBuilder s = new StringBuilder();
        PathBuilder.appendPath(s, cachePath, mediaQualityName, "/");
        String filePath = PathResolver.resolvePath(s,currentDir, "/", fileName);
        writeEntryToFile(filePath, entry);
    }

    @Override
    public void add(String entry) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentCollection add: " + entry);
        // Parses the JSON into a SegmentEntry and reuses the typed add, so both overloads store an
        // entry under the same path.
        add(ValsaFenSerializerCore.fromJson(entry, SegmentEntry.class));
    }
}
