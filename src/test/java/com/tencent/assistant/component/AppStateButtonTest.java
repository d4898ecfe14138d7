package com.tencent.assistant.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.model.SimpleAppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStateButtonTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String textAfter(AppStateButton button, AppState state) {
        button.updateStateBtn("com.example.app", state);
        return ((TextView) button.findViewById(R.id.button_text)).getText().toString();
    }

    @Test
    public void eachStateShowsItsLabel() {
        AppStateButton button = new AppStateButton(context);
        int[][] labels = {
                {AppState.UPDATE.ordinal(), R.string.appdetail_button_update},
                {AppState.QUEUING.ordinal(), R.string.appdetail_button_waitingDownload},
                {AppState.FAIL.ordinal(), R.string.appdetail_button_continueDownload},
                {AppState.DOWNLOADED.ordinal(), R.string.appdetail_button_install},
                {AppState.INSTALLED.ordinal(), R.string.appdetail_button_open},
                {AppState.INSTALLING.ordinal(), R.string.appdetail_button_installing},
        };
        for (int[] label : labels) {
            assertEquals(context.getString(label[1]), textAfter(button, AppState.values()[label[0]]));
        }
    }

    @Test
    public void reservedAndAppointmentAppsShowTheirLabelInsteadOfDownload() {
        SimpleAppModel app = new SimpleAppModel();
        app.packageName = "com.example.app";
        AppStateButton button = new AppStateButton(context);
        button.setSimpleAppModel(app);
        assertEquals(context.getString(R.string.appdetail_button_download), textAfter(button, AppState.DOWNLOAD));
        app.bitFlags = 1L << 9;
        assertEquals(context.getString(R.string.appdetail_button_reserved), textAfter(button, AppState.DOWNLOAD));
        app.bitFlags = 1L << 8;
        assertEquals(context.getString(R.string.appdetail_button_appointment), textAfter(button, AppState.DOWNLOAD));
    }
}
