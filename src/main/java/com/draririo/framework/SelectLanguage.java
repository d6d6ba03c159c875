/*
 * Lets the user pick one of eight languages. A tap sets the JVM default locale to the matching
 * code and restarts MainActivity, which then puts that code in the page URL.
 */
package com.draririo.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.total.framework.R;

import java.util.Locale;

public class SelectLanguage extends Activity implements View.OnClickListener {

	/**
	 * The two arrays are parallel: the view at index i selects the code at index i, so they must
	 * keep the same length and order.
	 */
	private static final int[] LANGUAGE_IDS = { R.id.id_en, R.id.id_es, R.id.id_fr, R.id.id_it, R.id.id_de, R.id.id_pt,
			R.id.id_ru, R.id.id_ar };
	private static final String[] LANGUAGE_CODES = { "en", "es", "fr", "it", "de", "pt", "ru", "ar" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language);
		for (int id : LANGUAGE_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < LANGUAGE_IDS.length; i++) {
			if (v.getId() == LANGUAGE_IDS[i]) {
				// MainActivity asks the page in the default language
				Locale.setDefault(new Locale(LANGUAGE_CODES[i]));
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		}
	}
}
