package friends.blast.match.cubes.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a helper for creating commonly used spine animations. All animation types share
 * one atlas. For each animation type a SkeletonData (binary data extracted from Spine) and an
 * AnimationStateData (used for setting mixes) are kept in maps. This way each animation type is
 * made once and used multiple times without re-extracting the same data. A similar Map is kept for
 * the animation file names.
 */
public class SpineAnimations {
  /**
   * The instance is created lazily by getInstance. load must be called before renderer is used,
   * and again after dispose, because dispose drops the instance.
   */
  private static SpineAnimations instance;
  private SkeletonBinary binaryReader;
  private TextureAtlas spineAtlas;
  public SkeletonRenderer renderer;

  private final static String animationPath = "spineAnimations/";

  /**
   * These ids must match the keys of animationFileMap.
   */
  public static final int ROCKET = 0;
  public static final int DRAGON = 1;
  public static final int BOMB = 2;
  public static final int WHEEL = 3;
  public static final int LASER = 4;
  public static final int LAMP = 5;
  public static final int PLASM_BOLL = 6;
  public static final int DRILL = 7;
  public static final int HAMMER = 8;
  public static final int BLASTER = 9;
  public static final int MAGNET = 10;
  public static final int GLOW = 11;
  public static final int CUBES = 12;
  public static final int AIRPLANE = 13;
  public static final int CHEST = 14;
  public static final int SAVE_DRAGON = 15;
  public static final int TUBE_LEFT = 16;
  public static final int TUBE_RIGHT = 17;
  public static final int FLAG = 18;
  public static final int CONFETTI = 19;
  public static final int DRILL_WALL = 20;
  public static final int CLOUD = 21;
  public static final int TEXT = 22;
  public static final int EFFECT_COMET = 23;
  public static final int EXPLOSION = 24;
  public static final int DRAGON2 = 25;
  public static final int MERGES = 26;
  public static final int ENERGY = 27;
  public static final int BUBBLE = 28;
  public static final int STAR = 29;
  public static final int GIFT_BOX = 30;

  /**
   * Maps each animation type to the base name of its skeleton file.
   */
  private final Map<Integer, String> animationFileMap = new HashMap<Integer, String>() {
    {
      put(ROCKET, "Rocket");
      put(DRAGON, "Dragon");
      put(BOMB, "Bomb");
      put(WHEEL, "Wheel");
      put(LASER, "Laser");
      put(LAMP, "Lamp");
      put(PLASM_BOLL, "PlasmBoll");
      put(DRILL, "Drill");
      put(HAMMER, "Hammer");
      put(BLASTER, "Blaster");
      put(MAGNET, "Magnet");
      put(GLOW, "Glow");
      put(CUBES, "Cubes");
      put(AIRPLANE, "Airplane");
      put(CHEST, "Chest");
      put(SAVE_DRAGON, "SaveDragon");
      put(TUBE_LEFT, "TubeLeft");
      put(TUBE_RIGHT, "TubeRight");
      put(FLAG, "Flag");
      put(CONFETTI, "Confetti");
      put(DRILL_WALL, "DrillWall");
      put(CLOUD, "Cloud");
      put(TEXT, "Text");
      put(EFFECT_COMET, "EffectComet");
      put(EXPLOSION, "Explosion");
      put(DRAGON2, "Dragon2");
      put(MERGES, "Merges");

      // Insertion order does not matter here. createAllAnimations walks ids 0 to size - 1, so the
      // keys must stay contiguous from 0 or the highest ids are skipped.
      put(STAR, "Star");
      put(ENERGY, "Energy");
      put(BUBBLE, "Bubble");
      put(GIFT_BOX, "GiftBox");
    }
  };


  /**
   * This is used to hold all the {@link SkeletonData} information for each animation type.
   */
  private final Map<Integer, SkeletonData> animationSkeletonDataMap = new HashMap<>();
  /**
   * This is used to hold all the {@link AnimationStateData} information, which is created for each
   * animation type, and is used for setting mixes.
   */
  private final Map<Integer, AnimationStateData> animationStateDataMap = new HashMap<>();

  public static SpineAnimations getInstance() {
    if (instance == null) {
      instance = new SpineAnimations();
    }
    return instance;
  }

  private SpineAnimations() {
  }

  /**
   * This will create the renderer needed for displaying spine animations and load the data of
   * every animation type.
   */
  public void load() {
    renderer = new SkeletonRenderer();
    // With premultiplied alpha the renderer sets the batch blend function itself. Callers that
    // need their own blend function must restore it after drawing.
    renderer.setPremultipliedAlpha(true);
    createBinaryReader();
    createAllAnimations();
  }

  /**
   * This is a needed part of extracting the animation data, and it does all the heavy lifting.
   */
  private void createBinaryReader() {
    TextureAtlas atlas = getSpineAtlas();
    binaryReader = new SkeletonBinary(atlas);
  }

  /**
   * This will fill the {@link #animationSkeletonDataMap} and {@link #animationStateDataMap} with all
   * animation types.
   */
  private void createAllAnimations() {
    // Loads every type eagerly. getSkeletonData and getStateData also load a type on demand if
    // load was skipped.
    for (int i = 0; i < animationFileMap.size(); i++) {
      createAnimationObject(i);
    }
  }

  /**
   * This will create all the Skeleton and Animation data for a given animation type and store it
   * in the class field. This will overwrite any existing animation objects, so be careful.
   *
   * @param type the animation type to go find the assets for.
   */
  private void createAnimationObject(Integer type) {

    // type must be a key of animationFileMap. For any other value path is null, and the file name
    // becomes "spineAnimations/null.skel.bytes".
    final String path = animationFileMap.get(type);

    // This also covers lookups made before load.
    if (binaryReader == null) {
      createBinaryReader();
    }

    FileHandle animationBinaryFile = Gdx.files.internal(animationPath + path + ".skel.bytes");

    final SkeletonData skeletonData = binaryReader.readSkeletonData(animationBinaryFile);
    animationSkeletonDataMap.put(type, skeletonData);

    // A fresh AnimationStateData has no mixes, so switching animations cuts without blending until
    // mixes are set on it.
    final AnimationStateData animationStateData = new AnimationStateData(skeletonData);
    animationStateDataMap.put(type, animationStateData);
  }

  public SkeletonData getSkeletonData(Integer type) {
    SkeletonData skeletonData = animationSkeletonDataMap.get(type);
    if (skeletonData == null) {
      // On a miss the type is loaded here, which also fills the state data map for that type.
      createAnimationObject(type);
      skeletonData = animationSkeletonDataMap.get(type);
    }
    return skeletonData;
  }

  public AnimationStateData getStateData(Integer type) {
    AnimationStateData stateData = animationStateDataMap.get(type);
    if (stateData == null) {
      createAnimationObject(type);
      stateData = animationStateDataMap.get(type);
    }
    return stateData;
  }

  private TextureAtlas getSpineAtlas() {
    if (spineAtlas == null) {
      spineAtlas =
          new TextureAtlas(
              Gdx.files.internal(animationPath + "COM_Blast" + ".atlas.txt"));
    }
    return spineAtlas;
  }

  /**
   * The cached skeleton and state data belong to the dropped instance, so the next getInstance
   * starts with empty maps.
   */
  public void dispose() {
    dispose(spineAtlas);
    spineAtlas = null;
    renderer = null;
    instance = null;
  }

  private void dispose(Disposable disposable) {
    if (disposable != null) {
      disposable.dispose();
    }
  }
}
