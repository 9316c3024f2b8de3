/*
 * Robolectric tests of the agreement screen TkNote: its full text and the order of its sections,
 * plus the back and privacy controls.
 */
package com.example.mls.mdsliuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TkNoteTest {

    private TkNote open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(context, TkNote.class));
        // Resolving first proves the manifest declares TkNote before it is launched.
        assertEquals(TkNote.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(TkNote.class, intent).setup().get();
    }

    @Test
    public void showsTheWholeAgreementInReadingOrder() {
        String text = ((TextView) open().findViewById(R.id.tk_note1_tv)).getText().toString();
        assertTrue(text.startsWith("欢迎使用六爻排盘宝安卓版"));
        assertTrue(text.endsWith("并视情况进行法律途经的处理。"));
        // last starts at the agreement heading, and each section must be found after the previous
        // one; a missing section gives -1 and also fails.
        int last = text.indexOf("《服务协议》\n\n1.关于应用\n");
        assertTrue(last > 0);
        for (String section : new String[] {"2.六爻排盘", "3.案例收藏", "(1)本地收藏", "(2)网络收藏", "4.用户注册",
                "5.休闲练习", "6.测算娱乐", "7.数据安全", "8.会员服务", "9.用户禁忌\n用户使用本应用过程中"}) {
            int at = text.indexOf(section);
            assertTrue(section, at > last);
            last = at;
        }
    }

    @Test
    public void backClosesAndPrivacyButtonOpensThePolicy() {
        TkNote note = open();
        TextView button = note.findViewById(R.id.tk_pbtn_tv);
        assertEquals("隐私政策", button.getText().toString());
        // The click should start PrivateNoteForm, which the shared assertOpened checks.
        button.performClick();
        SelfOpFormTest.assertOpened(note, PrivateNoteForm.class);

        note.findViewById(R.id.activity_tk_note_view_title_back_iv).performClick();
        assertTrue(note.isFinishing());
    }
}
