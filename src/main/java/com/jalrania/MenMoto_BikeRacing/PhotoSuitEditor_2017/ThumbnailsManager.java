/*
 * Collects filter preview items in shared static lists and turns each one into an 80-by-80
 * filtered, squared thumbnail. Callers add items with addThumb, call processThumbs, and then call
 * clearThumbs before building a new batch.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {
    private static List<ThumbnailItem> filterThumbs = new ArrayList<>(20);
    private static List<ThumbnailItem> filterText = new ArrayList<>(20);
    private static List<ThumbnailItem> processedThumbs = new ArrayList<>(20);
    private static List<ThumbnailItem> processedText = new ArrayList<>(20);

    private ThumbnailsManager() {
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    public static void addText(ThumbnailItem thumbnailItem) {

    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        int numFilters = filterThumbs.size();

        for (int i = 0; i < numFilters; ++i) {
            ThumbnailItem thumbnailItem = filterThumbs.get(i);
            float size = 80;
            // Scaling happens before the filter runs, so the filter only works on the small
            // 80-pixel bitmap; false selects unfiltered sampling.
            thumbnailItem.image = Bitmap.createScaledBitmap(thumbnailItem.image, (int) size, (int) size, false);
            thumbnailItem.image = thumbnailItem.filter.processFilter(thumbnailItem.image);
            thumbnailItem.text = thumbnailItem.text;
            thumbnailItem.image = GeneralUtils.createSquaredBitmap(thumbnailItem.image);
            // Processed items are appended and never cleared here, so a second call without
            // clearThumbs duplicates entries and scales the images again.
            processedThumbs.add(thumbnailItem);
        }

        return processedThumbs;
    }

    public static void clearThumbs() {
        // Fresh lists replace the old ones, so a list returned earlier by processThumbs keeps its
        // contents.
        filterThumbs = new ArrayList<>();
        processedThumbs = new ArrayList<>();
        filterText = new ArrayList<>();
        processedText = new ArrayList<>();
    }
}
