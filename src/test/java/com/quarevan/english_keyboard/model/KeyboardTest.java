/*
 * Drives the keyboard service through StartApp's helpers against a real EditText, covering its key
 * layout and candidate strip, the banner released on each input start, and the theme taken from
 * preferences. It also covers the text each key writes, the actions behind Done and the switching
 * between keyboards and symbol layers. Keyboards are compared by key codes and themes by the
 * background colour of a view, so identity matters only where assertSame says so.
 */
package com.quarevan.english_keyboard.model;

import static com.quarevan.english_keyboard.StartApp.keyboardView;
import static com.quarevan.english_keyboard.StartApp.startKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.quarevan.english_keyboard.R;
import com.quarevan.english_keyboard.candidates.CandidateView;
import com.quarevan.english_keyboard.ui.MainActivity;
import com.quarevan.english_keyboard.ui.ThemeSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private EditText editText;

    @Before
    public void setUp() {
        // The activity is set up with window focus and the editor becomes its content view, so the
        // editor sits in a focused window once the keyboard starts on it.
        editText = new EditText(Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get());
        ((Activity) editText.getContext()).setContentView(editText);
    }

    private static void saveTheme(int theme) {
        // commit writes synchronously, so the service sees the new theme at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("selectedTheme", theme).commit();
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int layoutBackground(int layout) {
        // Inflated with no parent only to read its background colour, the value the service's view
        // must match for that layout.
        return background(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null));
    }

    private static List<Integer> codes(Keyboard keyboard) {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only each key's first code is kept, in key order, so two keyboards match when their
            // keys give the same primary codes in the same order.
            codes.add(key.codes[0]);
        }
        return codes;
    }

    private static List<Integer> codes(int xml) {
        return codes(new Keyboard(RuntimeEnvironment.getApplication(), xml));
    }

    private static void type(MyInputMethodService service, String text) {
        for (char c : text.toCharArray()) {
            service.onKey(c, new int[] {c});
        }
    }

    @Test
    public void keyboardShowsThePrimaryKeysAndTheCandidateStrip() {
        MyInputMethodService service = startKeyboard(editText);
        KeyboardView view = keyboardView(service);
        // The first keyboard shown is qwerty_english_theme_one; qwerty_english is what the -200
        // key brings up.
        assertEquals(codes(R.xml.qwerty_english_theme_one), codes(view.getKeyboard()));

        ViewGroup candidatesArea = service.getWindow().findViewById(android.R.id.candidatesArea);
        LinearLayout strip = (LinearLayout) candidatesArea.getChildAt(0);
        assertEquals(R.id.candida, strip.getId());
        assertTrue(strip.getChildAt(0) instanceof CandidateView);
        assertTrue(strip.getChildAt(1) instanceof AdView);
    }

    /** Records the banners that are released. */
    @Implements(AdView.class)
    public static class ReleaseRecordingAdView extends ShadowViewGroup {
        /**
         * Static, so all shadow instances add to one list that outlives a test; a test clears it
         * before the step it measures.
         */
        static final List<AdView> released = new ArrayList<>();
        @RealObject AdView adView;

        @Implementation
        protected void destroy() {
            // Runs in place of AdView.destroy and keeps the real view, so the released banner can
            // be identified.
            released.add(adView);
        }
    }

    @Test
    @Config(shadows = ReleaseRecordingAdView.class)
    public void eachInputStartReleasesThePreviousBanner() {
        MyInputMethodService service = startKeyboard(editText);
        ViewGroup candidatesArea = service.getWindow().findViewById(android.R.id.candidatesArea);
        View banner = ((ViewGroup) candidatesArea.getChildAt(0)).getChildAt(1);
        // Cleared after startKeyboard so only releases caused by the next input start are counted.
        ReleaseRecordingAdView.released.clear();
        service.onStartInputView(new EditorInfo(), false);
        assertEquals(List.of(banner), ReleaseRecordingAdView.released);
    }

    @Test
    public void eachThemeLoadsItsLayout() {
        // Indexed by theme number: themes 0 and 1 share main_theme_two and the rest follow no
        // numeric order, e.g. theme 2 uses main_theme_seven and theme 8 main_theme_six.
        int[] layouts = {R.layout.main_theme_two, R.layout.main_theme_two, R.layout.main_theme_seven,
                R.layout.main_theme_four, R.layout.main_theme_three, R.layout.main_theme_five,
                R.layout.main_theme_eight, R.layout.main_theme_nine, R.layout.main_theme_six,
                R.layout.main_theme_ten};
        MyInputMethodService service = startKeyboard(editText);
        for (int theme = 0; theme < 10; theme++) {
            saveTheme(theme);
            // Saves the theme, then restarts input so the service builds its view from the stored
            // value.
            service.onStartInputView(new EditorInfo(), false);
            assertEquals("theme " + theme, layoutBackground(layouts[theme]), background(keyboardView(service)));
        }
    }

    @Test
    public void savedThemeReachesTheListenerAndTheNextStart() {
        MyInputMethodService service = startKeyboard(editText);
        saveTheme(8);
        // Read before any new input start: saving alone must already have rebuilt the service's
        // keyboardView field with theme 8's layout, main_theme_six.
        KeyboardView rebuilt = ReflectionHelpers.getField(service, "keyboardView");
        assertEquals(layoutBackground(R.layout.main_theme_six), background(rebuilt));
        // After a restart the view in the input area must carry the same colour.
        service.onStartInputView(new EditorInfo(), false);
        assertEquals(layoutBackground(R.layout.main_theme_six), background(keyboardView(service)));
    }

    @Test
    public void themePickedBeforeARestartStaysWhenThePickerReopens() {
        Robolectric.setupActivity(ThemeSelectionActivity.class).findViewById(R.id.theme7_button).performClick();
        ThemeSelectionActivity.selectedTheme = 0; // as in a new process
        // Reopening the picker with the static back at 0 must not write 0 over the saved 7; theme
        // 7 maps to main_theme_nine in the table above.
        Robolectric.setupActivity(ThemeSelectionActivity.class);
        assertEquals(layoutBackground(R.layout.main_theme_nine), background(keyboardView(startKeyboard(editText))));
    }

    @Test
    public void keysTypeIntoTheEditorAndShiftUpperCases() {
        MyInputMethodService service = startKeyboard(editText);
        type(service, "hi");
        // The first shift upper-cases a and the second turns it off for b; after -203, 1 and ? go
        // in unchanged, giving hiAb1?.
        service.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(service, "a");
        service.onKey(Keyboard.KEYCODE_SHIFT, null);
        type(service, "b");
        service.onKey(-203, null);
        type(service, "1?");
        assertEquals("hiAb1?", editText.getText().toString());
    }

    @Test
    public void deleteRemovesTheCharacterBeforeTheCursorOrTheSelection() {
        MyInputMethodService service = startKeyboard(editText);
        type(service, "abcdef");
        // Without a selection one character before the cursor goes, abcdef to abcde; selecting 1
        // to 3 covers bc, so one delete leaves ade.
        service.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("abcde", editText.getText().toString());
        editText.setSelection(1, 3);
        service.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("ade", editText.getText().toString());
    }

    @Test
    public void doneRunsGoSearchAndSendAndSendsEnterOtherwise() {
        editText.setSingleLine();
        editText.requestFocus();
        List<Integer> actions = new ArrayList<>();
        editText.setOnEditorActionListener((v, actionId, event) -> actions.add(actionId));
        List<List<Integer>> keys = new ArrayList<>();
        editText.setOnKeyListener((v, keyCode, event) -> keys.add(List.of(keyCode, event.getAction())));
        int[] imeActions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT};
        for (int imeAction : imeActions) {
            editText.setImeOptions(imeAction);
            // A fresh keyboard per action so its EditorInfo carries the imeOptions just set;
            // idling the main looper delivers whatever Done posted before the next round.
            startKeyboard(editText).onKey(Keyboard.KEYCODE_DONE, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // GO, SEARCH and SEND reach the action listener; NEXT does not, and instead yields exactly
        // one Enter down and up pair on the key listener.
        assertEquals(List.of(EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND), actions);
        assertEquals(List.of(List.of(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_DOWN),
                List.of(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP)), keys);
    }

    @Test
    public void keyWithNoEditorIsDropped() {
        // Created but never given an input: the test passes as long as neither key throws without
        // an editor.
        MyInputMethodService service = Robolectric.buildService(MyInputMethodService.class).create().get();
        service.onKey('a', new int[] {'a'});
        service.onKey(Keyboard.KEYCODE_DELETE, null);
    }

    @Test
    public void switchKeysChangeKeyboardsAndShiftStepsTheSymbolLayers() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        MyInputMethodService service = startKeyboard(editText);
        KeyboardView view = keyboardView(service);
        Keyboard primary = view.getKeyboard();

        // -200 swaps in qwerty_english; after hi. and a space the view is shifted by sentence
        // capitalisation, one letter comes out as B and the shift turns off.
        service.onKey(-200, null);
        assertEquals(codes(R.xml.qwerty_english), codes(view.getKeyboard()));
        type(service, "hi. ");
        assertTrue(view.isShifted());
        type(service, "b");
        assertFalse(view.isShifted());
        assertEquals("hi. B", editText.getText().toString());

        service.onKey(-203, null);
        // Shift on the symbols keyboard steps through four layers and back: five presses go
        // symbols, layer one, two, three, four, symbols, and the last is the very same Keyboard
        // object.
        int[] steps = {R.xml.symbols, R.xml.symbol_keyboard_layer_one, R.xml.symbol_keyboard_layer_two,
                R.xml.symbol_keyboard_layer_three, R.xml.symbol_keyboard_layer_four, R.xml.symbols};
        Keyboard symbols = view.getKeyboard();
        for (int step = 0; step < steps.length; step++) {
            assertEquals("step " + step, codes(steps[step]), codes(view.getKeyboard()));
            if (step < steps.length - 1) {
                service.onKey(Keyboard.KEYCODE_SHIFT, null);
            }
        }
        assertSame(symbols, view.getKeyboard());

        // -201 returns to the primary keyboard object shown at start, not a rebuilt copy.
        service.onKey(-201, null);
        assertSame(primary, view.getKeyboard());

        view.setPreviewEnabled(true);
        // Pressing -200 must switch key previews off even after they were enabled.
        service.onPress(-200);
        assertFalse(view.isPreviewEnabled());
    }

    @Test
    public void appKeyOpensMainInANewTask() {
        // -202 starts MainActivity; the new-task flag is needed because a service, not an
        // activity, starts it.
        startKeyboard(editText).onKey(-202, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(editText.getContext(), MainActivity.class), intent.getComponent());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
