/*
 * Drives the feedback screen twice. An empty submit must only show the required-content toast,
 * open no dialog, send nothing and keep the screen open. A submit with text must reach the server
 * exactly once and finish the screen with a success toast.
 */
package com.garrivo.glycemichealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garrivo.glycemichealth.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 11: the feedback form.
 */
public class FeedbackTest extends AppTest {

    @Test
    public void contentIsRequiredThenReachesServerAndCloses() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.tv_submit_feedback).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // The pause and idle give a request that the empty click might have started time to land,
        // so the empty server check below means something.
        Thread.sleep(200);
        idle();
        assertTrue(server.feedbacks().isEmpty());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edt_feedback_content)).setText("记录页希望能导出");
        activity.findViewById(R.id.tv_submit_feedback).performClick();
        waitFor(activity::isFinishing);
        assertEquals(List.of("记录页希望能导出"), server.feedbacks());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
