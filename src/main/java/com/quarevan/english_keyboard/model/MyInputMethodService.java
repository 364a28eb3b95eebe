/*
 * Runs the keyboard. It builds a themed KeyboardView, switches between the primary, secondary,
 * symbols and four symbol-layer layouts, and sends key codes as text through the current
 * InputConnection. loadTheme picks the view layout from the "selectedTheme" preference and is
 * called from onCreate, onCreateInputView and preference changes. Every onStartInputView rebuilds
 * the input view, and that also rebuilds the candidates strip, which holds a CandidateView and an
 * ad banner shown once the ad loads. onKey handles delete, done, shift, the layout-switch codes
 * and the app-launch code itself, and passes every other code to handleCharacter.
 */
package com.quarevan.english_keyboard.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.quarevan.english_keyboard.R;
import com.quarevan.english_keyboard.candidates.CandidateView;
import com.quarevan.english_keyboard.ui.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Input method service with themed keyboards, symbol layers and a candidate strip.
 */
@SuppressWarnings("ALL")
public class MyInputMethodService extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener,
		SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * When true, letters and digits are collected in composingText rather than committed one at a
     * time.
     */
    private boolean wordMode;

    /**
     * The themed layout built by loadTheme. The shift key sets its shift state directly.
     */
    private Keyboard primaryKeyboard;
    /**
     * updateShiftState acts only while this layout is on screen.
     */
    private Keyboard secondaryKeyboard;
    private Keyboard symbolsKeyboard;
    /**
     * The symbol layers, stepped through in order by cycleLayer, which the shift key triggers.
     */
    private Keyboard layerKeyboardOne;
    private Keyboard layerKeyboardTwo;
    private Keyboard layerKeyboardThree;
    private Keyboard layerKeyboardFour;

    /**
     * onPress turns key previews on only when this is true.
     */
    private boolean previewEnabled;
    private boolean composingEnabled;
    private boolean autoCaps;

    // Shift state derived from the editor's caps mode.
    private boolean shifted;

    private boolean capsLocked;
    private boolean predictionEnabled;

    /**
     * Toggled by the shift key and applied to primaryKeyboard.
     */
    private boolean shiftActive = false;

    private KeyboardView keyboardView;

    /**
     * Holds the active inline-composing part 
     */
    private StringBuilder composingText = new StringBuilder();
    /**
     * Replaced on every rebuild of the strip. The ad listener reads this field when the ad loads,
     * so it invalidates whichever view is current at that moment.
     */
    CandidateView candidateView;
    /**
     * The banner from the last strip that was built, kept so the next rebuild can destroy it.
     */
    private AdView candidateAdView;
    
    private void showPrimaryKeyboard() {
        if (keyboardView == null) return;
        keyboardView.setKeyboard(primaryKeyboard);
    }

    /**
     * The code is upper-cased when the view is shown and shifted. In word mode, letters and digits
     * are buffered in composingText, and any other code first flushes the buffer and is then
     * committed. Outside word mode every code is committed at once. The shift state is refreshed
     * afterwards for the next key.
     */
    private void handleCharacter(int primaryCode, int[] keyCodes) {
        if (isInputViewShown() && keyboardView.isShifted()) {
            primaryCode = Character.toUpperCase(primaryCode);
        }

        if (wordMode) {
            if (isWordChar(primaryCode)) {
                composingText.append((char) primaryCode);

            } else {
                if (composingEnabled) {
                    commitComposing(getCurrentInputConnection());
                } else {
                    // Without composing support, the buffered text is committed as plain text.
                    getCurrentInputConnection().commitText(composingText, 1);
                }
                commitCodePoint(primaryCode);

            }
        } else {
            commitCodePoint(primaryCode);
            
        }
        updateShiftState(getCurrentInputEditorInfo());
    }
    
    /**
     * Applies auto-caps only while the secondary layout is showing. shifted becomes true when
     * autoCaps is on or the editor reports a caps mode at the cursor. A TYPE_NULL editor reports
     * no caps mode.
     */
    private void updateShiftState(EditorInfo currentInput) {
        if (currentInput == null || keyboardView == null || secondaryKeyboard != keyboardView.getKeyboard()) return;

        int shift = 0;
        EditorInfo ei = getCurrentInputEditorInfo();
        if (ei != null && ei.inputType != InputType.TYPE_NULL) {
            shift = getCurrentInputConnection().getCursorCapsMode(currentInput.inputType);
        }
        shifted = autoCaps || shift != 0;
        keyboardView.setShifted(shifted);
    }

    private void commitComposing(InputConnection ic) {
        commitComposingWith(ic, 0);
    }

    private void commitComposingWith(InputConnection ic, int offset) {
    	int length = composingText.length();
    }

    /**
     * Letters and digits count as word characters, and any other code ends a word in word mode.
     */
    private boolean isWordChar(int code) {
        return Character.isLetter(code) || Character.isDigit(code);
    }

    private void showSecondaryKeyboard() {
        if (keyboardView == null) return;
        keyboardView.setKeyboard(secondaryKeyboard);
    }

    /**
     * Character.toChars turns a code point above 0xFFFF into a surrogate pair, so it is committed
     * as one character.
     */
    private void commitCodePoint(int code) {
        getCurrentInputConnection().commitText(String.valueOf(Character
                .toChars(code)), 1);
    }

    private void showSymbolsKeyboard() {
        if (keyboardView != null) {
            keyboardView.setKeyboard(symbolsKeyboard);
        }
    }
    
    SharedPreferences prefs;
    
    int theme=0;
    
	/**
	 * Inflates the KeyboardView layout for theme indexes 0 to 9 and builds the primary layout from
	 * the same XML for all of them. Indexes 0 and 1 share a view layout. Any other index leaves
	 * keyboardView and primaryKeyboard unchanged. A view replaced here appears on screen only when
	 * onStartInputView sets the input view again.
	 */
	private void loadTheme(int selectT) {
	    if (selectT==0) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_two, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	    }
	    
	    if (selectT==1) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_two, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	    }
	    
	    if (selectT==2) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_seven, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	     }
	    
	    if (selectT==3) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_four, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	     }
	  	    
	    if (selectT==4) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_three, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	     }
	    
	    if (selectT==5) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_five, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	     }
	    
	    if (selectT==6) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_eight, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	     }
	    
	    if (selectT==7) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_nine, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	     }
	    
	    if (selectT==8) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_six, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
	     }
	    
	    if (selectT==9) {
	    	keyboardView = (KeyboardView)getLayoutInflater().inflate(R.layout.main_theme_ten, null);
	    	primaryKeyboard = new Keyboard(this, R.xml.qwerty_english_theme_one);
    }
    }
    
    /**
     * Steps from symbols to layer one, two, three, four and back to symbols. On any other layout,
     * such as the primary one, nothing changes.
     */
    private void cycleLayer() {
        if (keyboardView == null) return;
        Keyboard current = keyboardView.getKeyboard();
        if (current == symbolsKeyboard) {
            keyboardView.setKeyboard(layerKeyboardOne);
        } else if (current == layerKeyboardOne) {
            keyboardView.setKeyboard(layerKeyboardTwo);
        } else if (current == layerKeyboardTwo) {
            keyboardView.setKeyboard(layerKeyboardThree);
        } else if (current == layerKeyboardThree) {
            keyboardView.setKeyboard(layerKeyboardFour);
        } else if (current == layerKeyboardFour) {
            keyboardView.setKeyboard(symbolsKeyboard);
        }
    }

    @Override
    public void onCreate() {
        // Registers for preference changes and loads the theme with a default of 1, while
        // onCreateInputView loads it again with a default of 0.
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        theme = prefs.getInt("selectedTheme", 1);
        loadTheme(theme);
        
    }

    @Override
    public View onCreateCandidatesView() {
    	MyInputMethodService service = MyInputMethodService.this;
        LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.candidate, null);
        LinearLayout candidatesLayout = layout.findViewById(R.id.candida);
        // The strip is rebuilt at each input start, so the previous banner is released first.
        if (candidateAdView != null) {
            candidateAdView.destroy();
        }
        final AdView adview = new AdView(this);
        candidateAdView = adview;
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getResources().getString(R.string.AdUnit_ID));
        // The banner stays hidden until onAdLoaded shows it, so a load that never finishes leaves
        // only the candidates visible.
        adview.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		adview.setAdListener(new AdListener() {
        	// Show the banner and redraw the candidate strip
            @Override
            public void onAdLoaded() {
        		super.onAdLoaded();
        		adview.setVisibility(View.VISIBLE);
        		candidateView.invalidate();

        	}
		});
		candidateView = new CandidateView(service);
		candidateView.setService(service);
		setCandidatesViewShown(true);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 0.5f;
		candidatesLayout.setLayoutParams(params);
		candidatesLayout.addView(candidateView);
		candidatesLayout.addView(adview);
		return candidatesLayout;
	 }
    
    @Override
    public View onCreateInputView() {
        // The theme is read again on each call, so a theme chosen in the app appears at the next
        // input start.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        theme = prefs.getInt("selectedTheme", 0);
        loadTheme(theme);
    	// The new view starts on the primary layout and sends its key events to this service.
    	keyboardView.setKeyboard(primaryKeyboard);
        keyboardView.setOnKeyboardActionListener(this);
        // The candidates view is rebuilt alongside, replacing (and releasing) the previous AdView
        // and CandidateView.
        setCandidatesView(onCreateCandidatesView());

        return keyboardView;
    }
    

    @Override
    public void onInitializeInterface() {
        // The layouts that do not depend on the theme are built here. The primary layout comes
        // from loadTheme instead.
        secondaryKeyboard = new Keyboard(this, R.xml.qwerty_english);
        symbolsKeyboard = new Keyboard(this, R.xml.symbols);
        layerKeyboardOne = new Keyboard(this, R.xml.symbol_keyboard_layer_one);
        layerKeyboardTwo = new Keyboard(this, R.xml.symbol_keyboard_layer_two);
        layerKeyboardThree = new Keyboard(this, R.xml.symbol_keyboard_layer_three);
        layerKeyboardFour = new Keyboard(this, R.xml.symbol_keyboard_layer_four);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // With no input connection there is nowhere to send text, so the key is dropped.
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }

        switch (primaryCode) {

        case Keyboard.KEYCODE_DELETE:
            // With no selection, one character before the cursor is deleted. A selection is
            // replaced by empty text.
            if (TextUtils.isEmpty(ic.getSelectedText(0))) {
                ic.deleteSurroundingText(1, 0);
            } else {
                ic.commitText("", 1);
            }
            break;

        case Keyboard.KEYCODE_DONE:
            // Go, search and send run the editor action; any other action gets an Enter key press.
            switch (getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION) {
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
                sendDefaultEditorAction(true);
                break;
            default:
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_ENTER));
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_ENTER));
                break;
            }
            break;

        case Keyboard.KEYCODE_SHIFT:
		  // Shift toggles the primary layout's shift state and also advances the symbol layer,
		  // which changes the view only when a symbol layout is showing.
		  shiftActive = !shiftActive;
		  primaryKeyboard.setShifted(shiftActive);
		  keyboardView.invalidateAllKeys();
		  cycleLayer();
		  break;

        // Keyboard switches
        case -201:
            showPrimaryKeyboard();
            break;
        case -200:
            showSecondaryKeyboard();
            break;
        case -203:
            showSymbolsKeyboard();
            break;
        // Open the app
        case -202:
	        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
	        Intent intent = new Intent(this, MainActivity.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	        break;
        default: 
        	 char character = (char) primaryCode;
 	        if (Character.isLetter(character) && shiftActive) {
 	            character = Character.toUpperCase(character);
 	        }
 	       // The raw primaryCode is passed on; handleCharacter applies its own upper-casing from
 	       // the view's shift state.
 	       handleCharacter(primaryCode, keyCodes);
 	       break;
        }
    }
    
    @Override
    public void onPress(int primaryCode) {
        // Previews are switched off for shift, mode change and the other listed codes. Any other
        // key turns them on only when previewEnabled is set and otherwise leaves the current
        // setting in place.
        if (primaryCode != Keyboard.KEYCODE_SHIFT &&
        		primaryCode != Keyboard.KEYCODE_MODE_CHANGE &&
                primaryCode != -11 &&
                primaryCode != -12 &&
                primaryCode != -14 &&
                primaryCode != -17 &&
                primaryCode != -15 &&
                primaryCode != 10 &&
                primaryCode != 32 &&
                primaryCode != -100 &&
                primaryCode != -200 &&
                primaryCode != -16) {
            try {
                //enable preview unless disabled
                if (previewEnabled) {
                    keyboardView.setPreviewEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //disable preview
            keyboardView.setPreviewEnabled(false);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        // Do nothing
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }


    @Override
    public void swipeUp() {
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // Rebuilding the input view on every input start also reloads the theme and rebuilds the
        // candidates strip.
        setInputView(onCreateInputView());
    }

	@Override
	public void swipeDown() {
		
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
				// Reads the "selectedTheme" key; its default of 100 is outside 0 to 9, so loadTheme
				// then changes nothing.
				int theme = sharedPreferences.getInt("selectedTheme", 100);
				loadTheme(theme);
				
			}
}
