/*
 * Checks that the adapter shows the label at a bound position and that a tap on that row hands the
 * listener the drawable id and label at the same position.
 */
package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class oflinNamesStickcatAdapterTest {

    @Test
    public void aTapOnARowHandsItsDrawableIdAndLabelToTheListener() {
        oflinNamesStickcatAdapter adapter = new oflinNamesStickcatAdapter(
                new int[]{R.drawable.dummyimg, R.drawable.logo}, new String[]{"Animal", "Love"});
        // One-element arrays, so the listener lambda can hand its arguments back to the test.
        int[] tapped = new int[1];
        String[] label = new String[1];
        adapter.setOnItemClickListener((view, resId, s) -> {
            tapped[0] = resId;
            label[0] = s;
        });
        oflinNamesStickcatAdapter.ViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        assertEquals(R.drawable.logo, tapped[0]);
        assertEquals("Love", label[0]);
        assertEquals("Love", holder.text.getText().toString());
    }
}
