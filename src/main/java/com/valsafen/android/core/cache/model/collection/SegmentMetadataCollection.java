/*
 * Stores SegmentMetadataEntry records as files in the "segments_metadata" collection and offers
 * one lookup per stored field. Every filter follows the same pattern. It lists the directories
 * under cachePath and the files in each directory's currentDir subfolder, then builds one task per
 * file that loads the entry and adds it to a shared list when its field matches.
 * invokeWithCallback receives the tasks, that list and the callback, so the filters report only
 * through the callback. add parses JSON and writes the entry into the folder named by its first
 * reference, under a file name derived from its key.
 */
package com.valsafen.android.core.cache.model.collection;

import com.valsafen.android.core.cache.model.SegmentMetadataEntry;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.filetext.FileTextReader;
import com.valsafen.android.internal.textutil.Strings;
import com.valsafen.android.internal.pathbuilder.PathBuilder;
import com.valsafen.android.internal.playerutil.TheoLogger;
import com.valsafen.android.internal.util.gson.ValsaFenSerializerCore;
import com.valsafen.android.internal.pathresolver.PathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class SegmentMetadataCollection extends Collection<SegmentMetadataEntry> {
    public SegmentMetadataCollection(String currentDir) {
        super(currentDir, "segments_metadata");
    }

    public void filterByManifestURL(final String manifestURL, Callback<ArrayList<SegmentMetadataEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentMetadataCollection - filterByManifestURL: " + manifestURL);
        final ArrayList<SegmentMetadataEntry> result = new ArrayList<>();

        // With no directory listing there is nothing to scan, so the callback fires at once with
        // the empty list and no tasks are created.
        File[] directories = getDirectories(cachePath);
        if (directories == null) {
            callback.onSuccess(result);
            return;
        }

        ArrayList<Callable<Void>> taskList = new ArrayList<>();
        for (final File directory : directories) {
            final File[] files = getFiles(Strings.join(FileTextReader.readInto(directory, "/"), currentDir, "/"));
            // A directory whose currentDir subfolder cannot be listed is skipped, and the other
            // directories are still scanned.
            if (files == null) {
                continue;
            }
            for (final File file : files) {
                Callable<Void> task = new Callable<Void>() {
                    @Override
                    public Void call() {
                        SegmentMetadataEntry segmentEntry = getEntryFromFile(file.getPath());
                        // Files that do not load as an entry return null and are left out of the
                        // result; they are not reported as errors.
                        if (segmentEntry == null) {
                            return null;
                        }
                        if (segmentEntry.getManifestURL().equals(manifestURL)) {
                            // Tasks share result, so each add holds its lock. Without it, tasks
                            // run in parallel by invokeWithCallback could lose or corrupt elements
                            // of the ArrayList.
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

        // The result list is filled only while the tasks run, so the list handed to the callback
        // is the one to read.
        invokeWithCallback(taskList, result, callback);
    }

    /**
     * Same scan, matching getSegmentURLsegmentByteRange against segmentURL with String.equals, so
     * the argument must use the same stored form to match.
     */
    public void filterBySegmentURL(final String segmentURL, Callback<ArrayList<SegmentMetadataEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentMetadataCollection - filterBySegmentURL: " + segmentURL);
        final ArrayList<SegmentMetadataEntry> result = new ArrayList<>();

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
                        SegmentMetadataEntry segmentEntry = getEntryFromFile(file.getPath());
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
     * Matches the start/end array element by element with Arrays.equals, so length and order both
     * count. A query of {0.0, 4.0} matches a stored {0.0, 4.0} but not {4.0, 0.0} or {0.0, 4.0,
     * 8.0}. Double comparison follows Double.equals rules, so 0.0 and -0.0 differ.
     */
    public void filterByStartsAndEnds(final double[] startsAndEnds, Callback<ArrayList<SegmentMetadataEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentMetadataCollection - filterByStartsAndEnds: " + startsAndEnds);
        final ArrayList<SegmentMetadataEntry> result = new ArrayList<>();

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
                        SegmentMetadataEntry segmentEntry = getEntryFromFile(file.getPath());
                        if (segmentEntry == null) {
                            return null;
                        }
                        // Arrays.equals returns true when both arrays are null, so a null query
                        // matches only entries whose stored array is also null.
                        if (Arrays.equals(segmentEntry.getStartsAndEnds(), startsAndEnds)) {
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
     * Exact int comparison: a byteSize of 1024 matches only entries that stored exactly 1024, with
     * no range or tolerance.
     */
    public void filterByByteSize(final int byteSize, Callback<ArrayList<SegmentMetadataEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentMetadataCollection - filterByByteSize: " + byteSize);
        final ArrayList<SegmentMetadataEntry> result = new ArrayList<>();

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
                        SegmentMetadataEntry segmentEntry = getEntryFromFile(file.getPath());
                        if (segmentEntry == null) {
                            return null;
                        }
                        if (segmentEntry.getByteSize() == byteSize) {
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
     * Keeps entries whose getQualityId equals qualityId under case-sensitive String.equals,
     * scanning every quality folder rather than only the one the id might name.
     */
    public void filterByQualityId(final String qualityId, Callback<ArrayList<SegmentMetadataEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentMetadataCollection - filterByQualityId: " + qualityId);
        final ArrayList<SegmentMetadataEntry> result = new ArrayList<>();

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
                        SegmentMetadataEntry segmentEntry = getEntryFromFile(file.getPath());
                        if (segmentEntry == null) {
                            return null;
                        }
                        if (segmentEntry.getQualityId().equals(qualityId)) {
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
     * Compares the whole references array with Arrays.equals, so order and length matter. A query
     * of {"q1", "q2"} matches only entries storing exactly {"q1", "q2"}, not {"q2", "q1"} or
     * {"q1"}.
     */
    public void filterByReferences(final String[] references, Callback<ArrayList<SegmentMetadataEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentMetadataCollection - filterByReferences: " + references);
        final ArrayList<SegmentMetadataEntry> result = new ArrayList<>();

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
                        SegmentMetadataEntry segmentEntry = getEntryFromFile(file.getPath());
                        if (segmentEntry == null) {
                            return null;
                        }
                        if (Arrays.equals(segmentEntry.getReferences(), references)) {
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
     * Parses the JSON into an entry and writes it to disk, taking the folder from the first
     * reference and the file name from generateFileName of the key. An entry whose key is already
     * stored targets the same path again.
     */
    @Override
    public void add(String entry) {
        TheoLogger.logVerbose("THEO_Cache", "SegmentMetadataCollection add: " + entry);
        SegmentMetadataEntry segmentMetadataEntry = ValsaFenSerializerCore.fromJson(entry, SegmentMetadataEntry.class);

        // References must hold at least one element. An empty array throws
        // ArrayIndexOutOfBoundsException before anything is written.
        String mediaQualityName = segmentMetadataEntry.getReferences()[0];
        String fileName = generateFileName(segmentMetadataEntry.getKey());

        StringBuilder s = new StringBuilder();
        PathBuilder.appendPath(s, cachePath, mediaQualityName, "/");
        // The final path joins the quality folder, currentDir and the generated file name, which
        // is where the filters look under each directory.
        String filePath = PathResolver.resolvePath(s,currentDir, "/", fileName);
        writeEntryToFile(filePath, segmentMetadataEntry);
    }
}
