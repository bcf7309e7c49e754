package com.jalrania.MenMoto_BikeRacing.PhotoSuitEditor_2017;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdLoader;

/**
 * The other version's main screen: a tab bar over its three tabs, the photo (Tab1), the
 * background categories (grid1) and the sticker categories (sticker1). Const.tabsts picks the tab
 * shown first (1 grid1, 2 sticker1, any other Tab1). All three stay added, so each loads once.
 */
public class MainActivity extends AppCompatActivity {
    /** The native-ad loader sticker1 loads its grid's ads with. */
    public static AdLoader.Builder builder;
    private final Fragment[] tabs = {new Tab1(), new grid1(), new sticker1()};
    private final int[] bar = {R.id.tab_photo, R.id.tab_backgrounds, R.id.tab_stickers};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        builder = new AdLoader.Builder(this, getString(R.string.nativeid));
        FragmentTransaction add = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            add.add(R.id.tabcontent, tabs[i]);
            final int tab = i;
            findViewById(bar[i]).setOnClickListener(v -> show(tab));
        }
        add.commitNow();
        show(Const.tabsts == 1 || Const.tabsts == 2 ? Const.tabsts : 0);
    }

    private void show(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == tab) transaction.show(tabs[i]); else transaction.hide(tabs[i]);
            findViewById(bar[i]).setEnabled(i != tab);
        }
        transaction.commit();
    }
}
