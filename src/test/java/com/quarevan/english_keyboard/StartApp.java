package com.quarevan.english_keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.quarevan.english_keyboard.model.MyInputMethodService;
import com.quarevan.english_keyboard.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * Plays the host's part: opens the launcher activity, attaches the keyboard to an editor and
 * types the system property "type" on it. Run with: mvn -B test -Dtest=StartApp -Dtype="Hello world"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Drawn before the editor exists, so the picture shows the splash screen alone.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        draw(splash.getWindow().getDecorView(), "splash.png");

        EditText editText = new EditText(Robolectric.setupActivity(Activity.class));
        MyInputMethodService service = startKeyboard(editText);
        KeyboardView keyboardView = keyboardView(service);
        // KeyboardView keeps this getter protected, so it is called through reflection.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys =
                (KeyboardView.OnKeyboardActionListener) listener.invoke(keyboardView);
        // Code points keep a character outside the 16-bit range as one key code; "hello" is typed
        // when the property is unset.
        for (int c : System.getProperty("type", "hello").codePoints().toArray()) {
            keys.onKey(c, new int[] {c});
        }
        System.out.println("Typed: " + editText.getText());
        // Runs the posted work first, so the drawing shows the keyboard as the keys left it.
        shadowOf(Looper.getMainLooper()).idle();
        draw(keyboardView, "keyboard.png");
    }

    /** Starts the keyboard service for the editor and shows its window, as the system does. */
    public static MyInputMethodService startKeyboard(EditText editText) {
        EditorInfo editorInfo = new EditorInfo();
        MyInputMethodService service = Robolectric.buildService(MyInputMethodService.class).create().get();
        // The system's attachToken needs a display area that Robolectric lacks: the window gets
        // its token directly.
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        ((InputMethod) service.onCreateInputMethodInterface())
                .startInput(editText.onCreateInputConnection(editorInfo), editorInfo);
        // Showing the soft input runs onStartInputView.
        service.showWindow(true);
        return service;
    }

    /** The view that the service last set as its input view. */
    public static KeyboardView keyboardView(MyInputMethodService service) {
        ViewGroup inputArea = service.getWindow().findViewById(android.R.id.inputArea);
        // The input view is taken to be the first child of the input area; anything else fails the
        // cast.
        return (KeyboardView) inputArea.getChildAt(0);
    }

    private static void draw(View view, String name) throws Exception {
        // The view has to be laid out, because a bitmap of width or height 0 throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The folder "target" must already exist under the working directory, or the stream
        // throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drew " + file.getAbsolutePath());
    }
}
