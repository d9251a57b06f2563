/*
 * Stores caching task entries as UTF-8 JSON files, one per entry, under cachePath + task id + "/"
 * + currentDir + "/". It finds them again by scanning those folders. Writes are queued on the
 * inherited executor, so add returns before the file is written. Each filter method lists every
 * task directory, builds one Callable per file that reads the file and keeps it if it matches, and
 * passes the tasks and the shared result list to invokeWithCallback, which delivers the list to
 * the callback.
 */
package com.valsafen.android.core.cache.model.collection;

import androidx.annotation.Nullable;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.core.cache.model.CachingTaskEntry;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.playerutil.TheoLogger;
import com.valsafen.android.internal.util.gson.ValsaFenSerializerCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CachingTaskCollection extends Collection<CachingTaskEntry> {
    public CachingTaskCollection(String path) {
        super(path, "cachingtasks");
    }

    /**
     * The id picks the folder and the key picks the file name. For example, id "t1" writes to
     * cachePath + "t1/" + currentDir + "/" + the generated name. A second entry with the same id
     * and generated name replaces the earlier file.
     */
    public void add(CachingTaskEntry item) {
        TheoLogger.logVerbose("THEO_Cache", "CachingTaskCollection add: " + item.getId());
        final String id = item.getId();
        final String fileName = generateFileName(item.getKey());
        String filename = cachePath + id + "/" + currentDir + "/" + fileName;
        // Nothing is written on this thread; writeEntryToFile only queues the write on the
        // executor.
        writeEntryToFile(filename, item);
    }

    @Override
    public void add(String cachingParametersJson) {
        TheoLogger.logVerbose("THEO_Cache", "CachingTaskCollection add: " + cachingParametersJson);
        // Parses the JSON into an entry and reuses the typed add, so both overloads build the same
        // path and write the same way.
        CachingTaskEntry item = ValsaFenSerializerCore.fromJson(cachingParametersJson, CachingTaskEntry.class);
        add(item);
    }

    public void filterByCachingParameters(final CachingParameters match, final Callback<ArrayList<CachingTaskEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "CachingTaskCollection - filterByCachingParameters: " + match);
        final ArrayList<CachingTaskEntry> result = new ArrayList<>();

        File[] directories = getDirectories(cachePath);
        // When getDirectories returns null, the callback gets an empty list immediately and no
        // tasks are created.
        if (directories == null) {
            callback.onSuccess(result);
            return;
        }

        ArrayList<Callable<Void>> tasks = new ArrayList<>();
        for (File directory : directories) {
            // Looks in the currentDir subfolder of each task directory, which is the same layout
            // add writes to.
            String directoryPath = directory + "/" + currentDir + "/";
            File[] files = getFiles(directoryPath);
            // A directory whose listing is null is skipped, and the scan continues with the
            // others.
            if (files != null) {
                for (final File file : files) {
                    tasks.add(new Callable<Void>() {
                        @Override
                        public Void call() {
                            // The file is read and parsed inside the task, not during the scan. A
                            // file that is missing or fails to read yields null and is left out of
                            // the result.
                            final CachingTaskEntry entryFromFile = getEntryFromFile(file.getPath());
                            // Matches with CachingParameters.equals, so the result depends on how
                            // that class defines equality.
                            if (entryFromFile != null && entryFromFile.getParameters().equals(match)) {
                                // Tasks may finish concurrently, so every add to the shared list
                                // takes its lock. List order is not tied to file order.
                                synchronized (result) {
                                    result.add(entryFromFile);
                                }
                            }
                            return null;
                        }
                    });
                }
            }
        }
        // The same result list the tasks fill is passed along, so the callback receives exactly
        // what they collected.
        invokeWithCallback(tasks, result, callback);
    }

    public void filterById(final String match, final Callback<ArrayList<CachingTaskEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "CachingTaskCollection - filterById: " + match);
        final ArrayList<CachingTaskEntry> result = new ArrayList<>();

        File[] directories = getDirectories(cachePath);
        if (directories == null) {
            callback.onSuccess(result);
            return;
        }

        ArrayList<Callable<Void>> tasks = new ArrayList<>();
        for (File directory : directories) {
            String directoryPath = directory + "/" + currentDir + "/";
            File[] files = getFiles(directoryPath);
            if (files != null) {
                for (final File file : files) {
                    tasks.add(new Callable<Void>() {
                        @Override
                        public Void call() {
                            final CachingTaskEntry entryFromFile = getEntryFromFile(file.getPath());
                            // Same scan as filterByCachingParameters, but matching ids with
                            // String.equals. A null match therefore finds nothing, as long as
                            // stored ids are non-null.
                            if (entryFromFile != null && entryFromFile.getId().equals(match)) {
                                synchronized (result) {
                                    result.add(entryFromFile);
                                }
                            }
                            return null;
                        }
                    });
                }
            }
        }
        invokeWithCallback(tasks, result, callback);
    }

    public void filterBySourceDescription(final SourceDescription match,
                                          final Callback<ArrayList<CachingTaskEntry>> callback) {
        TheoLogger.logVerbose("THEO_Cache", "CachingTaskCollection - filterBySourceDescription: " + match);
        final ArrayList<CachingTaskEntry> result = new ArrayList<>();

        File[] directories = getDirectories(cachePath);
        if (directories == null) {
            callback.onSuccess(result);
            return;
        }

        ArrayList<Callable<Void>> tasks = new ArrayList<>();
        for (File directory : directories) {
            String directoryPath = directory + "/" + currentDir + "/";
            File[] files = getFiles(directoryPath);
            if (files != null) {
                for (final File file : files) {
                    tasks.add(new Callable<Void>() {
                        @Override
                        public Void call() {
                            final CachingTaskEntry entryFromFile = getEntryFromFile(file.getPath());
                            // Same scan as the other filters, comparing source descriptions with
                            // equals.
                            if (entryFromFile != null && entryFromFile.getSourceDescription().equals(match)) {
                                synchronized (result) {
                                    result.add(entryFromFile);
                                }
                            }
                            return null;
                        }
                    });
                }
            }
        }
        invokeWithCallback(tasks, result, callback);
    }

    @Nullable
    @Override
    public CachingTaskEntry getEntryFromFile(final String pathname) {
        File file = new File(pathname);
        // A missing file returns null without logging anything, unlike a read failure.
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] contents = FilesCompat.readAllBytes(file);
            String contentString = new String(contents, StandardCharsets.UTF_8);
            // Decodes the bytes as UTF-8, which matches the encoding writeEntryToFile uses.
            return ValsaFenSerializerCore.fromJson(contentString, CachingTaskEntry.class);
        } catch (IOException e) {
            TheoLogger.logError("THEO_Cache", "IOException reading from file: " + pathname + " | message: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void writeEntryToFile(final String pathname, final CachingTaskEntry entry) {
        // The caller returns at once, and a failed write shows up only in the error log.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(pathname);
                // Creates the task id and currentDir folders on the first write. The mkdirs result
                // is ignored; if the folders are missing, opening the stream throws an
                // IOException, which is logged below.
                file.getParentFile().mkdirs();
                // FileOutputStream replaces any existing contents, and try-with-resources closes
                // the stream whether or not the write succeeds.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    String json = ValsaFenSerializerCore.toJson(entry);
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                    TheoLogger.logVerbose("THEO_Cache", "Writing to file completed: " + pathname);
                } catch (IOException e) {
                    TheoLogger.logError("THEO_Cache", "IOException writing to file: " + pathname + " | message: " + e.getMessage());
                }
            }
        });
    }
}
