/*
 * Keeps one shared Audio object that loads the game's sound effects and looping theme through
 * libGDX, plays them at fixed volumes and releases them. loadSounds() must run before playback:
 * playSound() skips a null effect silently, but mainThemeMusic() uses the music object without a
 * null check. Every play method first asks Storage whether sound is on, and the music check also
 * goes to Storage, so a changed setting takes effect on the next call. Three tool sounds go
 * through the shared libGDX Timer to start after a delay. dispose() frees everything, nulls the
 * fields and drops the shared instance, so the next getInstance() returns a fresh, unloaded
 * object.
 */
package friends.blast.match.cubes.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;

public class Audio {
    private Sound click;
    private Sound levelWin;
    private Sound warning;
    private Sound popCube;
    private Sound bombSound;
    private Sound rocketSound;
    private Sound wheelSound;
    private Sound soundBigBang;
    private Sound hammerSound;
    private Sound blasterSound;
    private Sound soundMagnet;
    private Sound drillSound;
    private Sound woodBoxCrash;
    private Sound plasmaBall;
    private Sound planeSound;
    private Sound ghostFly;
    private Sound bulbTwo;
    private Sound bulbOne;
    private Sound bubbleSound;
    private Sound diamondSound;
    private Sound soundSnow;
    private Sound soundFanfare;

    private Music music;
    /**
     * Created on demand by getInstance() and set back to null by dispose().
     */
    private static Audio instance;

    /**
     * Builds the shared object on the first call and again on the first call after dispose(); a
     * new object holds no sounds until loadSounds() runs on it.
     */
    public static Audio getInstance() {
        if (instance == null) {
            instance = new Audio();
        }
        return instance;
    }

    //All the music and sounds loading
    public void loadSounds() {
        // Each sound and the music are created only when their field is null, so calling
        // loadSounds() again keeps the ones already loaded.
        if (music == null) {
            // libGDX Music streams its file, which suits the long looping theme, while each Sound
            // is loaded whole for short effects.
            music = Gdx.audio.newMusic(Gdx.files.internal("sounds/simpleBells.mp3"));
        }
        if (click == null) {
            click = Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg"));
        }
        if (levelWin == null) {
            levelWin = Gdx.audio.newSound(Gdx.files.internal("sounds/levelWin.ogg"));
        }
        if (warning == null) {
            warning = Gdx.audio.newSound(Gdx.files.internal("sounds/warning.ogg"));
        }
        if (bombSound == null) {
            bombSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bombSound.ogg"));
        }
        if (rocketSound == null) {
            rocketSound = Gdx.audio.newSound(Gdx.files.internal("sounds/rocketSound.mp3"));
        }
        if (wheelSound == null) {
            wheelSound = Gdx.audio.newSound(Gdx.files.internal("sounds/wheelSound.ogg"));
        }
        if (soundBigBang == null) {
            soundBigBang = Gdx.audio.newSound(Gdx.files.internal("sounds/soundBigBang.ogg"));
        }
        if (popCube == null) {
            popCube = Gdx.audio.newSound(Gdx.files.internal("sounds/cubePop.mp3"));
        }
        if (ghostFly == null) {
            ghostFly = Gdx.audio.newSound(Gdx.files.internal("sounds/ghostFly.mp3"));
        }
        if (planeSound == null) {
            planeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/planeSound.mp3"));
        }
        if (plasmaBall == null) {
            plasmaBall = Gdx.audio.newSound(Gdx.files.internal("sounds/plasmaBallFirst.mp3"));
        }
        if (woodBoxCrash == null) {
            woodBoxCrash = Gdx.audio.newSound(Gdx.files.internal("sounds/woodBoxCrash.mp3"));
        }
        if (bubbleSound == null) {
            bubbleSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bubblePop.mp3"));
        }
        if (bulbOne == null) {
            bulbOne = Gdx.audio.newSound(Gdx.files.internal("sounds/bulbOne.mp3"));
        }
        if (bulbTwo == null) {
            bulbTwo = Gdx.audio.newSound(Gdx.files.internal("sounds/bulbTwo.mp3"));
        }
        if (diamondSound == null) {
            diamondSound = Gdx.audio.newSound(Gdx.files.internal("sounds/diamondSound.mp3"));
        }
        if (drillSound == null) {
            drillSound = Gdx.audio.newSound(Gdx.files.internal("sounds/drillSound.mp3"));
        }
        if (hammerSound == null) {
            hammerSound = Gdx.audio.newSound(Gdx.files.internal("sounds/hammerSound.mp3"));
        }
        if (blasterSound == null) {
            blasterSound = Gdx.audio.newSound(Gdx.files.internal("sounds/blasterSound.mp3"));
        }
        if (soundMagnet == null) {
            soundMagnet = Gdx.audio.newSound(Gdx.files.internal("sounds/soundMagnet.ogg"));
        }
        if (soundSnow == null) {
            soundSnow = Gdx.audio.newSound(Gdx.files.internal("sounds/soundSnow.ogg"));
        }
        if (soundFanfare == null) {
            soundFanfare = Gdx.audio.newSound(Gdx.files.internal("sounds/winningFanfare.mp3"));
        }
    }

    //Main music play
    public void mainThemeMusic() {
        // The flag is read on each call, so this must be called again after the music setting
        // changes for the change to be heard: when on, it sets volume 0.2 of the 0–1 range, loops
        // and plays; when off, it pauses, and a later play() resumes from the paused point rather
        // than restarting.
        if (isMusicOn()) {
            music.setVolume(0.2f);
            music.setLooping(true);
            music.play();
        } else {
            music.pause();
        }
    }

    //Click sound play
    public void playClickSound() {
        // Each play method checks the sound flag itself before delegating, so playSound() and
        // playSoundWithDelay() do not check it.
        if (!isSoundOn()) return;
        playSound(click, 0.2f);
    }

    //Level win sound play
    public void playLevelWinSound() {
        if (!isSoundOn()) return;
        playSound(levelWin, 0.2f);
    }

    public void playSnowSound() {
        if (!isSoundOn()) return;
        playSound(soundSnow, 0.2f);
    }

    public void playSoundFanfare() {
        if (!isSoundOn()) return;
        // Volumes are 0.2 or 0.5 on libGDX's 0–1 scale; fanfare, wheel, big bang, plasma ball,
        // both bulbs, magnet, warning and the three delayed tool sounds use 0.5, the rest 0.2.
        playSound(soundFanfare, 0.5f);
    }

    //Bomb sound play
    public void playBombSound() {
        if (!isSoundOn()) return;
        playSound(bombSound, 0.2f);
    }

    //Rocket sound play
    public void playRocketSound() {
        if (!isSoundOn()) return;
        playSound(rocketSound, 0.2f);
    }

    //Wheel sound play
    public void playWheelSound() {
        if (!isSoundOn()) return;
        playSound(wheelSound, 0.5f);
    }

    public void playSoundBigBangSound() {
        if (!isSoundOn()) return;
        playSound(soundBigBang, 0.5f);
    }

    //Pop cube sound play
    public void playPopCubeSound() {
        if (!isSoundOn()) return;
        playSound(popCube, 0.2f);
    }

    public void playGhostSound() {
        if (!isSoundOn()) return;
        playSound(ghostFly, 0.2f);
    }

    public void playPlaneSound() {
        if (!isSoundOn()) return;
        playSound(planeSound, 0.2f);
    }

    public void playPlasmaBallSound() {
        if (!isSoundOn()) return;
        playSound(plasmaBall, 0.5f);
    }

    public void playWoodBoxCrashSound() {
        if (!isSoundOn()) return;
        playSound(woodBoxCrash, 0.2f);
    }

    public void playBubbleSound() {
        if (!isSoundOn()) return;
        playSound(bubbleSound, 0.2f);
    }

    public void playBulbOneSound() {
        if (!isSoundOn()) return;
        playSound(bulbOne, 0.5f);
    }
    public void playBulbTwoSound() {
        if (!isSoundOn()) return;
        playSound(bulbTwo, 0.5f);
    }

    public void playDiamondSound() {
        if (!isSoundOn()) return;
        playSound(diamondSound, 0.2f);
    }

    public void playHammerSound() {
        if (!isSoundOn()) return;
        // The sound flag is checked now, not when the timer fires, so turning sound off during the
        // 0.8 s wait does not stop this hammer sound; the same holds for the blaster (1 s) and
        // drill (0.4 s).
        playSoundWithDelay(hammerSound, 0.5f, 0.8f);
    }

    public void playBlasterSound() {
        if (!isSoundOn()) return;
        playSoundWithDelay(blasterSound, 0.5f, 1f);
    }

    public void playDrillSound() {
        if (!isSoundOn()) return;
        playSoundWithDelay(drillSound, 0.5f, 0.4f);
    }

    public void playSoundMagnet() {
        if (!isSoundOn()) return;
        playSound(soundMagnet, 0.5f);
    }

    //Warning sound play
    public void playWarningSound() {
        if (!isSoundOn()) return;
        playSound(warning, 0.5f);
    }

    /**
     * The delay is in seconds, so the hammer plays 0.8 s after the call. With repeatCount 1 the
     * task would run twice, but run() cancels it first, so the sound plays once.
     */
    private void playSoundWithDelay(final Sound sound, final float volume, final float delay) {
        if (sound != null) {
            // Timer.schedule takes the task, the delay and interval in seconds, and a repeat
            // count; the interval of 0 would only matter for the repeat that run() cancels.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // Only this task is cancelled; other tasks on the shared timer, delayed sounds
                    // among them, go on.
                    cancel();
                    sound.play(volume);
                }
            }, delay, 0, 1);
        }
    }

    //Finally, playing the sound
    private void playSound(Sound sound, float volume) {
        // A null here means loadSounds() has not run or dispose() has cleared the field, and the
        // call then does nothing.
        if (sound != null) {
            sound.play(volume);
        }
    }

    //Check if the sounds is active by looking at the storage
    public boolean isSoundOn() {
        // Public so other classes can check the same flag; it is read from Storage on every call
        // rather than cached here.
        return Storage.getInstance().isSoundOn();
    }

    //Check if the music is active by looking at the storage
    private boolean isMusicOn() {
        return Storage.getInstance().isMusicOn();
    }

    /**
     * Maps a cube type code from Const to its effect, e.g. BULB_FIRST_SHOT (24) plays bulbOne and
     * BULB (10) plays bulbTwo; any other code, such as CUBE (1) or BOMB (7), plays nothing. Each
     * branch calls a public play method, so the sound flag is honoured here too.
     */
    private void defineAndPlaySound(int cubeNumber ) {
        if (cubeNumber == Const.BOX) {
            playWoodBoxCrashSound();
        } else if (cubeNumber == Const.BUBBLE) {
            playBubbleSound();
        } else if (cubeNumber == Const.DIAMOND) {
            playDiamondSound();
        } else if (cubeNumber == Const.BULB_FIRST_SHOT) {
            playBulbOneSound();
        } else if (cubeNumber == Const.BULB) {
            playBulbTwoSound();
        } else if (cubeNumber == Const.PLASMA_BALL) {
            playPlasmaBallSound();
        } else if (cubeNumber == Const.SIMPLE_GHOST) {
            playGhostSound();
        }
    }

    /**
     * Public entry to the mapping above; it plays at most one sound per code.
     */
    public void playSoundArray(int cubeNumber) {
        defineAndPlaySound(cubeNumber);
    }

    /**
     * Each field is nulled after disposal, so a later loadSounds() on this object reloads it and
     * playSound() skips it instead of touching a freed sound.
     */
    public void dispose() {
        dispose(click);
        click = null;
        dispose(levelWin);
        levelWin = null;
        dispose(popCube);
        popCube = null;
        dispose(bombSound);
        bombSound = null;
        dispose(rocketSound);
        rocketSound = null;
        dispose(wheelSound);
        wheelSound = null;
        dispose(soundBigBang);
        soundBigBang = null;
        dispose(hammerSound);
        hammerSound = null;
        dispose(blasterSound);
        blasterSound = null;
        dispose(soundMagnet);
        soundMagnet = null;
        dispose(drillSound);
        drillSound = null;
        dispose(woodBoxCrash);
        woodBoxCrash = null;
        dispose(plasmaBall);
        plasmaBall = null;
        dispose(planeSound);
        planeSound = null;
        dispose(ghostFly);
        ghostFly = null;
        dispose(bulbTwo);
        bulbTwo = null;
        dispose(bulbOne);
        bulbOne = null;
        dispose(bubbleSound);
        bubbleSound = null;
        dispose(diamondSound);
        diamondSound = null;
        dispose(soundSnow);
        soundSnow = null;
        dispose(warning);
        warning = null;
        dispose(soundFanfare);
        soundFanfare = null;
        dispose(music);
        music = null;
        // Dropping the instance makes the next getInstance() build a new, empty object; a caller
        // still holding this one gets silent effects, and mainThemeMusic() on it meets a null
        // music field.
        instance = null;
    }

    /**
     * Sound and Music both implement Disposable, so this one helper, which skips null, serves
     * every field.
     */
    private void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
