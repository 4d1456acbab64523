package com.torletec.musicsite;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Switches auto-play on or off. MainActivity reads "en_s_play" as on and any other value as off.
 */
public class Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SharedPreferences prefs = getSharedPreferences("auto_play", MODE_PRIVATE);
        Switch auto_play = findViewById(R.id.auto_play);
        auto_play.setChecked(prefs.getString("auto_play_swith", "ON_DATA").equals("en_s_play"));
        auto_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                prefs.edit().putString("auto_play_swith", on ? "en_s_play" : "ON_DATA").apply();
            }
        });
    }
}
