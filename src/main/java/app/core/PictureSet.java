/*
 * Maps each menu category to a fixed catalogue of picture items, where each item bundles a
 * drawable, a duration value and three raw sound resources. Every concrete set supplies five
 * parallel int arrays, and the base class reads entry i from each of them to build one ViewSpec in
 * getItem. forCategory picks the set for a MenuCategory, getCount gives the number of pictures,
 * and callers then ask for items by index from 0 to getCount minus one. canCoexist separately
 * compares resource entry names, so numbered variants that share a prefix can be detected before
 * they are shown together.
 */
package app.core;

import android.content.res.Resources;
import android.util.Log;

import com.calnedor.appforkids.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base for the category sets. Subclasses only return arrays, and all indexing and ViewSpec
 * assembly happen here. Each subclass must keep its five arrays lined up position by position, and
 * none may be shorter than the picture array, because getCount looks only at getPictureIds.
 */
public abstract class PictureSet {

  /**
   * Returns false when any id in otherIds names a resource whose entry name is the base name of
   * id1 followed by zero or more digits, and true otherwise. The check works purely on resource
   * entry names, not on ids or image content, so it depends on the numbered naming used in the
   * arrays below. With no otherIds the loop never runs and the answer is true.
   */
  public static boolean canCoexist(int id1, Resources resources, int ...otherIds) {
    // getResourceEntryName gives the bare name without package or type, for example monkey1 for
    // R.drawable.monkey1. An id the Resources object doesn't know makes it throw
    // Resources.NotFoundException, so every id passed in must be a real resource id.
    String name = resources.getResourceEntryName(id1);
    // Traced on two names: monkey1 gives the group monkey, and monkey12 gives monkey1, because
    // only the last digit is left outside the group.
    Matcher matcher = BASE_NAME_PATTERN.matcher(name);
    // A name with no digit at all cannot match. The method then skips every comparison and reports
    // true, so unnumbered names are treated as able to coexist with anything.
    if (matcher.find()) {
      // The base name is joined into a regex below as it stands, so its characters are read as
      // regex syntax, not as literal text.
      String baseName = matcher.group(1);
      // Stops at the first conflicting id, so ids after it are not looked up at all.
      for (int id2 : otherIds) {
        String otherName = resources.getResourceEntryName(id2);
        // String.matches needs the whole name to match. With base monkey, the names monkey,
        // monkey2 and monkey3 conflict, but monkeys2 and bigmonkey1 do not. With base monkey1,
        // taken from monkey12, monkey13 conflicts but monkey2 does not. Passing id1's own name
        // among otherIds reports a conflict for names of this shape.
        if (otherName.matches(baseName + "\\d*$")) {
          // Debug log under the tag funka naming the clashing pair, for example "monkey can't
          // coexist with monkey3".
          Log.d("funka",
              baseName + " can't coexist with " + otherName);
          // One clash is enough to refuse the whole combination.
          return false;
        }
      }
    }
    // Reached when no other name matched, or when id1's name had no trailing digit to strip.
    return true;
  }
  
  /**
   * Set with 48 items, 16 groups of three numbered pictures. It is public, unlike the private sets
   * further down, so other code can build it directly as well as through forCategory with
   * ANIMALS_2.
   */
  public static class ZooAnimalsSet extends PictureSet {
    public ZooAnimalsSet(Resources r) {
      super(r);
    }

    /**
     * The order here fixes the order of every other array in this class. Indices 0 to 2 are the
     * monkey pictures, 3 to 5 the giraff ones, and so on, ending with leopard at 45 to 47.
     */
    @Override
    protected int[] getPictureIds() {
      return new int[] {
          R.drawable.monkey1, R.drawable.monkey2, R.drawable.monkey3,
          R.drawable.giraff1, R.drawable.giraff2, R.drawable.giraff3,
          R.drawable.hippo1, R.drawable.hippo2, R.drawable.hippo3,
          R.drawable.elephant1, R.drawable.elephant2, R.drawable.elephant3,
          R.drawable.turtle1, R.drawable.turtle2, R.drawable.turtle3,
          R.drawable.zebra1, R.drawable.zebra2, R.drawable.zebra3,
          R.drawable.crocodile1, R.drawable.crocodile2, R.drawable.crocodile3,
          R.drawable.lion1, R.drawable.lion2, R.drawable.lion3,
          R.drawable.penguin1, R.drawable.penguin2, R.drawable.penguin3,
          R.drawable.camel1, R.drawable.camel2, R.drawable.camel3,
          R.drawable.tiger1, R.drawable.tiger2, R.drawable.tiger3,
          R.drawable.whale1, R.drawable.whale2, R.drawable.whale3,
          R.drawable.rhino1, R.drawable.rhino2, R.drawable.rhino3,
          R.drawable.parrot1, R.drawable.parrot2, R.drawable.parrot3,
          R.drawable.panda1, R.drawable.panda2, R.drawable.panda3,
          R.drawable.leopard1, R.drawable.leopard2, R.drawable.leopard3,
      };
    }

    /**
     * One value per picture, all 3000. getItem hands entry i to ViewSpec as that picture's
     * duration, so this array needs at least 48 entries to keep getItem in bounds for every valid
     * index.
     */
    @Override
    protected int[] getDurations() {
      return new int[] {
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000,
          3000, 3000, 3000
      };
    }

    /**
     * Question sound per picture. The three pictures of a group share one question sound, so items
     * 3, 4 and 5 all carry q_animal_2_giraff.
     */
    @Override
    protected int[] getQuestionSoundIds() {
      return new int[] {
          R.raw.q_animal_2_monkey, R.raw.q_animal_2_monkey, R.raw.q_animal_2_monkey,
          R.raw.q_animal_2_giraff, R.raw.q_animal_2_giraff, R.raw.q_animal_2_giraff,
          R.raw.q_animal_2_hippo, R.raw.q_animal_2_hippo, R.raw.q_animal_2_hippo,
          R.raw.q_animal_2_elephant, R.raw.q_animal_2_elephant, R.raw.q_animal_2_elephant,
          R.raw.q_animal_2_turtle, R.raw.q_animal_2_turtle, R.raw.q_animal_2_turtle,
          R.raw.q_animal_2_zebra, R.raw.q_animal_2_zebra, R.raw.q_animal_2_zebra,
          R.raw.q_animal_2_crocodile, R.raw.q_animal_2_crocodile, R.raw.q_animal_2_crocodile,
          R.raw.q_animal_2_lion, R.raw.q_animal_2_lion, R.raw.q_animal_2_lion,
          R.raw.q_animal_2_penguin, R.raw.q_animal_2_penguin, R.raw.q_animal_2_penguin,
          R.raw.q_animal_2_camel, R.raw.q_animal_2_camel, R.raw.q_animal_2_camel,
          R.raw.q_animal_2_tiger, R.raw.q_animal_2_tiger, R.raw.q_animal_2_tiger,
          R.raw.q_animal_2_whale, R.raw.q_animal_2_whale, R.raw.q_animal_2_whale,
          R.raw.q_animal_2_rhino, R.raw.q_animal_2_rhino, R.raw.q_animal_2_rhino,
          R.raw.q_animal_2_parrot, R.raw.q_animal_2_parrot, R.raw.q_animal_2_parrot,
          R.raw.q_animal_2_panda, R.raw.q_animal_2_panda, R.raw.q_animal_2_panda,
          R.raw.q_animal_2_leopard, R.raw.q_animal_2_leopard, R.raw.q_animal_2_leopard,
      };
    }

    /**
     * Unlike the question and word sounds, these differ per picture. Index 4 maps to raw giraff2,
     * which matches drawable giraff2 at the same index.
     */
    @Override
    protected int[] getSoundIds() {
      return new int[] {
          R.raw.monkey1, R.raw.monkey2, R.raw.monkey3,
          R.raw.giraff1, R.raw.giraff2, R.raw.giraff3,
          R.raw.hippo1, R.raw.hippo2, R.raw.hippo3,
          R.raw.elephant1, R.raw.elephant2, R.raw.elephant3,
          R.raw.turtle1, R.raw.turtle2, R.raw.turtle3,
          R.raw.zebra1, R.raw.zebra2, R.raw.zebra3,
          R.raw.crocodile1, R.raw.crocodile2, R.raw.crocodile3,
          R.raw.lion1, R.raw.lion2, R.raw.lion3,
          R.raw.penguin1, R.raw.penguin2, R.raw.penguin3,
          R.raw.camel1, R.raw.camel2, R.raw.camel3,
          R.raw.tiger1, R.raw.tiger2, R.raw.tiger3,
          R.raw.whale1, R.raw.whale2, R.raw.whale3,
          R.raw.rhino1, R.raw.rhino2, R.raw.rhino3,
          R.raw.parrot1, R.raw.parrot2, R.raw.parrot3,
          R.raw.panda1, R.raw.panda2, R.raw.panda3,
          R.raw.leopard1, R.raw.leopard2, R.raw.leopard3,
      };
    }

    /**
     * Word sound, repeated three times per group like the question sounds. For index 4, getItem
     * builds ViewSpec.of(drawable giraff2, 3000, q_animal_2_giraff, raw giraff2, raw giraff).
     */
    @Override
    protected int[] getWordSoundIds() {
      return new int[] {
          R.raw.monkey, R.raw.monkey, R.raw.monkey,
          R.raw.giraff, R.raw.giraff, R.raw.giraff,
          R.raw.hippo, R.raw.hippo, R.raw.hippo,
          R.raw.elephant, R.raw.elephant, R.raw.elephant,
          R.raw.turtle, R.raw.turtle, R.raw.turtle,
          R.raw.zebra, R.raw.zebra, R.raw.zebra,
          R.raw.crocodile, R.raw.crocodile, R.raw.crocodile,
          R.raw.lion, R.raw.lion, R.raw.lion,
          R.raw.penguin, R.raw.penguin, R.raw.penguin,
          R.raw.camel, R.raw.camel, R.raw.camel,
          R.raw.tiger, R.raw.tiger, R.raw.tiger,
          R.raw.whale, R.raw.whale, R.raw.whale,
          R.raw.rhino, R.raw.rhino, R.raw.rhino,
          R.raw.parrot, R.raw.parrot, R.raw.parrot,
          R.raw.panda, R.raw.panda, R.raw.panda,
          R.raw.leopard, R.raw.leopard, R.raw.leopard,
      };
    }
  }

  /**
   * Set with 72 items in 24 groups of three. forCategory returns it for ANIMALS_1 and also for any
   * category that has no case of its own.
   */
  public static class FarmAnimalsSet extends PictureSet {
    public FarmAnimalsSet(Resources r) {
      super(r);
    }

    /**
     * Defines the index order for this class: pig at 0 to 2, sheep at 3 to 5, up to butterfly at
     * 69 to 71. A group inserted here must be inserted at the same position in all four arrays
     * below, or later items pair with the wrong sounds.
     */
    @Override
    protected int[] getPictureIds() {
      return new int[] {
          R.drawable.pig1, R.drawable.pig2, R.drawable.pig3,
          R.drawable.sheep1, R.drawable.sheep2, R.drawable.sheep3,
          R.drawable.horse1, R.drawable.horse2, R.drawable.horse3,
          R.drawable.bird1, R.drawable.bird2,R.drawable.bird3,
          R.drawable.cow1, R.drawable.cow2, R.drawable.cow3,
          R.drawable.dog1, R.drawable.dog2, R.drawable.dog3,
          R.drawable.rooster1, R.drawable.rooster2, R.drawable.rooster3,
          R.drawable.cat1, R.drawable.cat2, R.drawable.cat3,
          R.drawable.goat1, R.drawable.goat2, R.drawable.goat3,
          R.drawable.chicken1, R.drawable.chicken2,R.drawable.chicken3,
          R.drawable.bear1, R.drawable.bear2, R.drawable.bear3,
          R.drawable.moose1, R.drawable.moose2, R.drawable.moose3,
          R.drawable.frog1, R.drawable.frog2, R.drawable.frog3,
          R.drawable.duck1, R.drawable.duck2, R.drawable.duck3,
          R.drawable.hedgehog1, R.drawable.hedgehog2,R.drawable.hedgehog3,
          R.drawable.fox1, R.drawable.fox2, R.drawable.fox3,
          R.drawable.ladybug1, R.drawable.ladybug2, R.drawable.ladybug3,
          R.drawable.bee1, R.drawable.bee2, R.drawable.bee3,
          R.drawable.fish1, R.drawable.fish2, R.drawable.fish3,
          R.drawable.mouse1, R.drawable.mouse2, R.drawable.mouse3,
          R.drawable.owl1, R.drawable.owl2, R.drawable.owl3,
          R.drawable.rabbit1, R.drawable.rabbit2, R.drawable.rabbit3,
          R.drawable.snail1, R.drawable.snail2, R.drawable.snail3,
          R.drawable.butterfly1, R.drawable.butterfly2, R.drawable.butterfly3
      };
    }

    /**
     * Written twelve per row instead of three per row. Six rows give 72 values, all 3000, so here
     * alignment with the pictures comes from the count alone.
     */
    @Override
    protected int[] getDurations() {
      return new int[] {
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000
      };
    }

    /**
     * Question sounds come from the q_animal_1 family, three copies per group. Index 20, the third
     * rooster picture, gets q_animal_1_rooster.
     */
    @Override
    protected int[] getQuestionSoundIds() {
      return new int[] {
          R.raw.q_animal_1_pig, R.raw.q_animal_1_pig, R.raw.q_animal_1_pig,
          R.raw.q_animal_1_sheep, R.raw.q_animal_1_sheep, R.raw.q_animal_1_sheep,
          R.raw.q_animal_1_horse, R.raw.q_animal_1_horse, R.raw.q_animal_1_horse,
          R.raw.q_animal_1_bird, R.raw.q_animal_1_bird, R.raw.q_animal_1_bird,
          R.raw.q_animal_1_cow, R.raw.q_animal_1_cow, R.raw.q_animal_1_cow,
          R.raw.q_animal_1_dog, R.raw.q_animal_1_dog, R.raw.q_animal_1_dog,
          R.raw.q_animal_1_rooster,  R.raw.q_animal_1_rooster,  R.raw.q_animal_1_rooster,
          R.raw.q_animal_1_cat,  R.raw.q_animal_1_cat, R.raw.q_animal_1_cat,
          R.raw.q_animal_1_goat,  R.raw.q_animal_1_goat,  R.raw.q_animal_1_goat,
          R.raw.q_animal_1_chicken,  R.raw.q_animal_1_chicken, R.raw.q_animal_1_chicken,
          R.raw.q_animal_1_bear, R.raw.q_animal_1_bear, R.raw.q_animal_1_bear,
          R.raw.q_animal_1_moose, R.raw.q_animal_1_moose, R.raw.q_animal_1_moose,
          R.raw.q_animal_1_frog, R.raw.q_animal_1_frog, R.raw.q_animal_1_frog,
          R.raw.q_animal_1_duck, R.raw.q_animal_1_duck, R.raw.q_animal_1_duck,
          R.raw.q_animal_1_hedgehog,  R.raw.q_animal_1_hedgehog, R.raw.q_animal_1_hedgehog,
          R.raw.q_animal_1_fox, R.raw.q_animal_1_fox, R.raw.q_animal_1_fox,
          R.raw.q_animal_1_ladybug, R.raw.q_animal_1_ladybug, R.raw.q_animal_1_ladybug,
          R.raw.q_animal_1_bee, R.raw.q_animal_1_bee, R.raw.q_animal_1_bee,
          R.raw.q_animal_1_fish, R.raw.q_animal_1_fish, R.raw.q_animal_1_fish,
          R.raw.q_animal_1_mouse, R.raw.q_animal_1_mouse, R.raw.q_animal_1_mouse,
          R.raw.q_animal_1_owl, R.raw.q_animal_1_owl, R.raw.q_animal_1_owl,
          R.raw.q_animal_1_rabbit, R.raw.q_animal_1_rabbit, R.raw.q_animal_1_rabbit,
          R.raw.q_animal_1_snail, R.raw.q_animal_1_snail, R.raw.q_animal_1_snail,
          R.raw.q_animal_1_butterfly, R.raw.q_animal_1_butterfly, R.raw.q_animal_1_butterfly,
      };
    }

    /**
     * Per-picture sounds with the same numbering as the drawables, so index 20 is raw rooster3.
     */
    @Override
    protected int[] getSoundIds() {
      return new int[] {
          R.raw.pig1, R.raw.pig2, R.raw.pig3,
          R.raw.sheep1, R.raw.sheep2, R.raw.sheep3,
          R.raw.horse1, R.raw.horse2, R.raw.horse3,
          R.raw.bird1, R.raw.bird2, R.raw.bird3,
          R.raw.cow1, R.raw.cow2, R.raw.cow3,
          R.raw.dog1, R.raw.dog2, R.raw.dog3,
          R.raw.rooster1, R.raw.rooster2, R.raw.rooster3,
          R.raw.cat1, R.raw.cat2, R.raw.cat3,
          R.raw.goat1, R.raw.goat2, R.raw.goat3,
          R.raw.chicken1, R.raw.chicken2, R.raw.chicken3,
          R.raw.bear1, R.raw.bear2, R.raw.bear3,
          R.raw.moose1, R.raw.moose2, R.raw.moose3,
          R.raw.frog1, R.raw.frog2, R.raw.frog3,
          R.raw.duck1, R.raw.duck2, R.raw.duck3,
          R.raw.hedgehog1, R.raw.hedgehog2, R.raw.hedgehog3,
          R.raw.fox1, R.raw.fox2, R.raw.fox3,
          R.raw.ladybug1, R.raw.ladybug2, R.raw.ladybug3,
          R.raw.bee1, R.raw.bee2, R.raw.bee3,
          R.raw.fish1, R.raw.fish2, R.raw.fish3,
          R.raw.mouse1, R.raw.mouse2, R.raw.mouse3,
          R.raw.owl1, R.raw.owl2, R.raw.owl3,
          R.raw.rabbit1, R.raw.rabbit2, R.raw.rabbit3,
          R.raw.snail1, R.raw.snail2, R.raw.snail3,
          R.raw.butterfly1, R.raw.butterfly2, R.raw.butterfly3
      };
    }

    /**
     * Word sound per group, again in triplicate. This is the last of the five parallel columns
     * that getItem reads.
     */
    @Override
    protected int[] getWordSoundIds() {
      return new int[] {
          R.raw.pig, R.raw.pig, R.raw.pig,
          R.raw.sheep, R.raw.sheep, R.raw.sheep,
          R.raw.horse, R.raw.horse, R.raw.horse,
          R.raw.bird, R.raw.bird, R.raw.bird,
          R.raw.cow, R.raw.cow, R.raw.cow,
          R.raw.dog, R.raw.dog, R.raw.dog,
          R.raw.rooster, R.raw.rooster, R.raw.rooster,
          R.raw.cat, R.raw.cat, R.raw.cat,
          R.raw.goat, R.raw.goat, R.raw.goat,
          R.raw.chicken, R.raw.chicken, R.raw.chicken,
          R.raw.bear, R.raw.bear, R.raw.bear,
          R.raw.moose, R.raw.moose, R.raw.moose,
          R.raw.frog, R.raw.frog, R.raw.frog,
          R.raw.duck, R.raw.duck, R.raw.duck,
          R.raw.hedgehog, R.raw.hedgehog, R.raw.hedgehog,
          R.raw.fox, R.raw.fox, R.raw.fox,
          R.raw.ladybug, R.raw.ladybug, R.raw.ladybug,
          R.raw.bee, R.raw.bee, R.raw.bee,
          R.raw.fish, R.raw.fish, R.raw.fish,
          R.raw.mouse, R.raw.mouse, R.raw.mouse,
          R.raw.owl, R.raw.owl, R.raw.owl,
          R.raw.rabbit, R.raw.rabbit, R.raw.rabbit,
          R.raw.snail, R.raw.snail, R.raw.snail,
          R.raw.butterfly, R.raw.butterfly, R.raw.butterfly,
      };
    }
  }

  /**
   * Private, like the sets after it, so code outside PictureSet obtains it only through
   * forCategory with HOME. It has 48 items in 16 groups of three.
   */
  private static class HomeSet extends PictureSet {
    public HomeSet(Resources r) {
      super(r);
    }

    /**
     * The line breaks in this list don't follow group boundaries; only the order counts. ball is
     * at 0 to 2, chair at 3 to 5, and washingmachine closes the list at 45 to 47.
     */
    @Override
    protected int[] getPictureIds() {
      return new int[] {
          R.drawable.ball1,
          R.drawable.ball2, R.drawable.ball3, R.drawable.chair1, R.drawable.chair2,
          R.drawable.chair3, R.drawable.computer1, R.drawable.computer2, R.drawable.computer3, R.drawable.door1,
          R.drawable.door2, R.drawable.door3, R.drawable.fryingpan1, R.drawable.fryingpan2,
          R.drawable.fryingpan3, R.drawable.glas1, R.drawable.glas2, R.drawable.glas3,
          R.drawable.lamp1, R.drawable.lamp2, R.drawable.lamp3,
          R.drawable.pen1, R.drawable.pen2, R.drawable.pen3, R.drawable.plate1, R.drawable.plate2, R.drawable.plate3,
          R.drawable.pot1, R.drawable.pot2, R.drawable.pot3, R.drawable.refrigerator1, R.drawable.refrigerator2, R.drawable.refrigerator3,
          R.drawable.table1,
          R.drawable.table2, R.drawable.table3, R.drawable.stove1, R.drawable.stove2, R.drawable.stove3, R.drawable.toothbrush1,
          R.drawable.toothbrush2,
          R.drawable.toothbrush3, R.drawable.vacuumcleaner1, R.drawable.vacuumcleaner2, R.drawable.vacuumcleaner3,
          R.drawable.washingmachine1,
          R.drawable.washingmachine2, R.drawable.washingmachine3


      };
    }

    /**
     * 48 values of 2000 in four rows of twelve, so this set hands a smaller duration to ViewSpec
     * than the animal, music and vehicle sets.
     */
    @Override
    protected int[] getDurations() {
      return new int[] {
          2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000,
          2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000,
          2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000,
          2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000,
      };
    }

    /**
     * q_home sounds in triplicate per group. Indices 15 to 17 give q_home_glas, lining up with
     * drawables glas1 to glas3.
     */
    @Override
    protected int[] getQuestionSoundIds() {
      return new int[] {
          R.raw.q_home_ball,
          R.raw.q_home_ball, R.raw.q_home_ball, R.raw.q_home_chair, R.raw.q_home_chair, R.raw.q_home_chair, R.raw.q_home_computer,
          R.raw.q_home_computer, R.raw.q_home_computer, R.raw.q_home_door, R.raw.q_home_door, R.raw.q_home_door, R.raw.q_home_fryingpan, R.raw.q_home_fryingpan,
          R.raw.q_home_fryingpan, R.raw.q_home_glas, R.raw.q_home_glas, R.raw.q_home_glas, R.raw.q_home_lamp, R.raw.q_home_lamp,
          R.raw.q_home_lamp, R.raw.q_home_pen,
          R.raw.q_home_pen, R.raw.q_home_pen, R.raw.q_home_plate, R.raw.q_home_plate, R.raw.q_home_plate, R.raw.q_home_pot, R.raw.q_home_pot, R.raw.q_home_pot,
          R.raw.q_home_refrigerator, R.raw.q_home_refrigerator, R.raw.q_home_refrigerator, R.raw.q_home_table,
          R.raw.q_home_table, R.raw.q_home_table, R.raw.q_home_stove, R.raw.q_home_stove, R.raw.q_home_stove, R.raw.q_home_toothbrush, R.raw.q_home_toothbrush, R.raw.q_home_toothbrush,
          R.raw.q_home_vacuumcleaner, R.raw.q_home_vacuumcleaner, R.raw.q_home_vacuumcleaner, R.raw.q_home_washingmachine,
          R.raw.q_home_washingmachine, R.raw.q_home_washingmachine

      };
    }

    /**
     * Per-picture sounds, index for index with the drawables, so index 16 is raw glas2.
     */
    @Override
    protected int[] getSoundIds() {
      return new int[] {
          R.raw.ball1,
          R.raw.ball2, R.raw.ball3, R.raw.chair1, R.raw.chair2, R.raw.chair3, R.raw.computer1,
          R.raw.computer2, R.raw.computer3, R.raw.door1, R.raw.door2, R.raw.door3, R.raw.fryingpan1, R.raw.fryingpan2,
          R.raw.fryingpan3, R.raw.glas1, R.raw.glas2, R.raw.glas3, R.raw.lamp1, R.raw.lamp2, R.raw.lamp3,
          R.raw.pen1, R.raw.pen2, R.raw.pen3, R.raw.plate1, R.raw.plate2, R.raw.plate3, R.raw.pot1, R.raw.pot2, R.raw.pot3,
          R.raw.refrigerator1, R.raw.refrigerator2, R.raw.refrigerator3, R.raw.table1, R.raw.table2, R.raw.table3, R.raw.stove1, R.raw.stove2, R.raw.stove3,
          R.raw.toothbrush1, R.raw.toothbrush2, R.raw.toothbrush3, R.raw.vacuumcleaner1, R.raw.vacuumcleaner2, R.raw.vacuumcleaner3, R.raw.washingmachine1,
          R.raw.washingmachine2, R.raw.washingmachine3

      };
    }

    /**
     * Word sounds per group. Index 16 yields raw glas, so getItem(16) combines drawable glas2,
     * 2000, q_home_glas, raw glas2 and raw glas.
     */
    @Override
    protected int[] getWordSoundIds() {
      return new int[] {
          R.raw.ball,
          R.raw.ball, R.raw.ball, R.raw.chair, R.raw.chair, R.raw.chair, R.raw.computer,
          R.raw.computer, R.raw.computer, R.raw.door, R.raw.door, R.raw.door, R.raw.fryingpan, R.raw.fryingpan, R.raw.fryingpan,
          R.raw.glas, R.raw.glas, R.raw.glas, R.raw.lamp, R.raw.lamp, R.raw.lamp,
          R.raw.pen, R.raw.pen, R.raw.pen, R.raw.plate, R.raw.plate, R.raw.plate, R.raw.pot, R.raw.pot, R.raw.pot,
          R.raw.refrigerator, R.raw.refrigerator, R.raw.refrigerator, R.raw.table, R.raw.table, R.raw.table, R.raw.stove, R.raw.stove, R.raw.stove,
          R.raw.toothbrush, R.raw.toothbrush, R.raw.toothbrush, R.raw.vacuumcleaner, R.raw.vacuumcleaner, R.raw.vacuumcleaner, R.raw.washingmachine,
          R.raw.washingmachine, R.raw.washingmachine

      };
    }
  }

  /**
   * 24 items in 8 groups of three, returned by forCategory for CLOTHES.
   */
  private static class ClothesSet extends PictureSet {
    public ClothesSet(Resources r) {
      super(r);
    }

    /**
     * rubberboots at 0 to 2, hat at 3 to 5, mittens at 6 to 8, then pants, jacket, dress, shoes
     * and shirt, ending at index 23.
     */
    @Override
    protected int[] getPictureIds() {
      return new int[] {
          R.drawable.rubberboots1, R.drawable.rubberboots2, R.drawable.rubberboots3, R.drawable.hat1,
          R.drawable.hat2, R.drawable.hat3, R.drawable.mittens1, R.drawable.mittens2, R.drawable.mittens3, R.drawable.pants1,
          R.drawable.pants2, R.drawable.pants3, R.drawable.jacket1, R.drawable.jacket2,
          R.drawable.jacket3, R.drawable.dress1, R.drawable.dress2, R.drawable.dress3, R.drawable.shoes1, R.drawable.shoes2,
          R.drawable.shoes3, R.drawable.shirt1, R.drawable.shirt2, R.drawable.shirt3


      };
    }

    /**
     * 24 values of 1500, split as 15 plus 9 across two rows.
     */
    @Override
    protected int[] getDurations() {
      return new int[] {
          1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500,
          1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500
      };
    }

    /**
     * One q_clothes sound per index, three per group; index 7 is q_clothes_mittens.
     */
    @Override
    protected int[] getQuestionSoundIds() {
      return new int[] {
          R.raw.q_clothes_rubberboots, R.raw.q_clothes_rubberboots, R.raw.q_clothes_rubberboots, R.raw.q_clothes_hat,
          R.raw.q_clothes_hat, R.raw.q_clothes_hat, R.raw.q_clothes_mittens, R.raw.q_clothes_mittens, R.raw.q_clothes_mittens, R.raw.q_clothes_pants,
          R.raw.q_clothes_pants, R.raw.q_clothes_pants, R.raw.q_clothes_jacket, R.raw.q_clothes_jacket, R.raw.q_clothes_jacket, R.raw.q_clothes_dress,
          R.raw.q_clothes_dress, R.raw.q_clothes_dress, R.raw.q_clothes_shoes, R.raw.q_clothes_shoes, R.raw.q_clothes_shoes, R.raw.q_clothes_shirt,
          R.raw.q_clothes_shirt, R.raw.q_clothes_shirt


      };
    }

    /**
     * Per-picture sounds in drawable order; index 7 is raw mittens2.
     */
    @Override
    protected int[] getSoundIds() {
      return new int[] {
          R.raw.rubberboots1, R.raw.rubberboots2, R.raw.rubberboots3, R.raw.hat1,
          R.raw.hat2, R.raw.hat3, R.raw.mittens1, R.raw.mittens2, R.raw.mittens3, R.raw.pants1,
          R.raw.pants2, R.raw.pants3, R.raw.jacket1, R.raw.jacket2,
          R.raw.jacket3, R.raw.dress1, R.raw.dress2, R.raw.dress3, R.raw.shoes1, R.raw.shoes2,
          R.raw.shoes3, R.raw.shirt1, R.raw.shirt2, R.raw.shirt3


      };
    }

    /**
     * Word sounds repeated per group; index 7 is raw mittens, completing the item for drawable
     * mittens2.
     */
    @Override
    protected int[] getWordSoundIds() {
      return new int[] {
          R.raw.rubberboots, R.raw.rubberboots, R.raw.rubberboots, R.raw.hat,
          R.raw.hat, R.raw.hat, R.raw.mittens, R.raw.mittens, R.raw.mittens, R.raw.pants,
          R.raw.pants, R.raw.pants, R.raw.jacket, R.raw.jacket, R.raw.jacket, R.raw.dress,
          R.raw.dress, R.raw.dress, R.raw.shoes, R.raw.shoes, R.raw.shoes, R.raw.shirt, R.raw.shirt, R.raw.shirt


      };
    }
  }

  /**
   * 24 items in 8 groups of three, returned by forCategory for FRUITS.
   */
  private static class FruitSet extends PictureSet {
    public FruitSet(Resources r) {
      super(r);
    }

    /**
     * apple at 0 to 2 through strawberries at 21 to 23; the row breaks here fall mid-group.
     */
    @Override
    protected int[] getPictureIds() {
      return new int[] {
          R.drawable.apple1, R.drawable.apple2, R.drawable.apple3, R.drawable.banana1, R.drawable.banana2,
          R.drawable.banana3, R.drawable.blueberries1, R.drawable.blueberries2, R.drawable.blueberries3, R.drawable.grapes1,
          R.drawable.grapes2, R.drawable.grapes3, R.drawable.orange1, R.drawable.orange2, R.drawable.orange3, R.drawable.pear1,
          R.drawable.pear2, R.drawable.pear3, R.drawable.pineapple1, R.drawable.pineapple2,
          R.drawable.pineapple3, R.drawable.strawberries1, R.drawable.strawberries2, R.drawable.strawberries3


      };
    }

    /**
     * 1500 for every entry. The rows hold 3, 14 and 7 values, 24 in all, which matches the picture
     * count.
     */
    @Override
    protected int[] getDurations() {
      return new int[] {
          1500, 1500, 1500,
          1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500, 1500,
          1500, 1500, 1500, 1500, 1500, 1500, 1500,
      };
    }

    /**
     * Uses the q_fruites prefix as the resources are named, three per group; indices 12 to 14 give
     * q_fruites_orange.
     */
    @Override
    protected int[] getQuestionSoundIds() {
      return new int[] {
          R.raw.q_fruites_apple, R.raw.q_fruites_apple, R.raw.q_fruites_apple, R.raw.q_fruites_banana,
          R.raw.q_fruites_banana, R.raw.q_fruites_banana, R.raw.q_fruites_blueberries, R.raw.q_fruites_blueberries, R.raw.q_fruites_blueberries, R.raw.q_fruites_grapes,
          R.raw.q_fruites_grapes, R.raw.q_fruites_grapes, R.raw.q_fruites_orange, R.raw.q_fruites_orange, R.raw.q_fruites_orange, R.raw.q_fruites_pear,
          R.raw.q_fruites_pear, R.raw.q_fruites_pear, R.raw.q_fruites_pineapple, R.raw.q_fruites_pineapple, R.raw.q_fruites_pineapple, R.raw.q_fruites_strawberries,
          R.raw.q_fruites_strawberries, R.raw.q_fruites_strawberries


      };
    }

    /**
     * Per-picture sounds; index 13 is raw orange2, paired with drawable orange2.
     */
    @Override
    protected int[] getSoundIds() {
      return new int[] {
          R.raw.apple1, R.raw.apple2, R.raw.apple3, R.raw.banana1, R.raw.banana2,
          R.raw.banana3, R.raw.blueberries1, R.raw.blueberries2, R.raw.blueberries3, R.raw.grapes1,
          R.raw.grapes2, R.raw.grapes3, R.raw.orange1, R.raw.orange2, R.raw.orange3, R.raw.pear1,
          R.raw.pear2, R.raw.pear3, R.raw.pineapple1, R.raw.pineapple2,
          R.raw.pineapple3, R.raw.strawberries1, R.raw.strawberries2, R.raw.strawberries3


      };
    }

    /**
     * Word sounds per group; index 13 is raw orange.
     */
    @Override
    protected int[] getWordSoundIds() {
      return new int[] {
          R.raw.apple, R.raw.apple, R.raw.apple, R.raw.banana,
          R.raw.banana, R.raw.banana, R.raw.blueberries, R.raw.blueberries, R.raw.blueberries, R.raw.grapes,
          R.raw.grapes, R.raw.grapes, R.raw.orange, R.raw.orange, R.raw.orange, R.raw.pear,
          R.raw.pear, R.raw.pear, R.raw.pineapple, R.raw.pineapple,
          R.raw.pineapple, R.raw.strawberries, R.raw.strawberries, R.raw.strawberries

      };
    }
  }

  /**
   * 24 items in 8 groups of three, returned for MUSIC, with a duration of 3000 per item.
   */
  private static class MusicSet extends PictureSet {
    public MusicSet(Resources r) {
      super(r);
    }

    /**
     * accordion at 0 to 2, drums at 3 to 5, through violin at 21 to 23.
     */
    @Override
    protected int[] getPictureIds() {
      return new int[] {
          R.drawable.accordion1, R.drawable.accordion2, R.drawable.accordion3, R.drawable.drums1, R.drawable.drums2,
          R.drawable.drums3, R.drawable.flute1, R.drawable.flute2, R.drawable.flute3, R.drawable.guitar1,
          R.drawable.guitar2, R.drawable.guitar3, R.drawable.piano1, R.drawable.piano2, R.drawable.piano3, R.drawable.saxophone1,
          R.drawable.saxophone2, R.drawable.saxophone3, R.drawable.trumpet1, R.drawable.trumpet2,
          R.drawable.trumpet3, R.drawable.violin1, R.drawable.violin2, R.drawable.violin3


      };
    }

    /**
     * 24 values of 3000 in rows of 15 and 9.
     */
    @Override
    protected int[] getDurations() {
      return new int[] {
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
      };
    }

    /**
     * q_music sounds in triplicate; indices 9 to 11 are q_music_guitar.
     */
    @Override
    protected int[] getQuestionSoundIds() {
      return new int[] {
          R.raw.q_music_accordion, R.raw.q_music_accordion, R.raw.q_music_accordion, R.raw.q_music_drums,
          R.raw.q_music_drums, R.raw.q_music_drums, R.raw.q_music_flute, R.raw.q_music_flute, R.raw.q_music_flute, R.raw.q_music_guitar,
          R.raw.q_music_guitar, R.raw.q_music_guitar, R.raw.q_music_piano, R.raw.q_music_piano, R.raw.q_music_piano, R.raw.q_music_saxophone,
          R.raw.q_music_saxophone, R.raw.q_music_saxophone, R.raw.q_music_trumpet, R.raw.q_music_trumpet, R.raw.q_music_trumpet, R.raw.q_music_violin,
          R.raw.q_music_violin, R.raw.q_music_violin


      };
    }

    /**
     * Per-picture sounds; index 10 is raw guitar2.
     */
    @Override
    protected int[] getSoundIds() {
      return new int[] {
          R.raw.accordion1, R.raw.accordion2, R.raw.accordion3, R.raw.drums1, R.raw.drums2,
          R.raw.drums3, R.raw.flute1, R.raw.flute2, R.raw.flute3, R.raw.guitar1,
          R.raw.guitar2, R.raw.guitar3, R.raw.piano1, R.raw.piano2, R.raw.piano3, R.raw.saxophone1,
          R.raw.saxophone2, R.raw.saxophone3, R.raw.trumpet1, R.raw.trumpet2,
          R.raw.trumpet3, R.raw.violin1, R.raw.violin2, R.raw.violin3


      };
    }

    /**
     * Word sounds per group; index 10 is raw guitar, so getItem(10) pairs drawable guitar2 with
     * 3000 and the guitar sounds.
     */
    @Override
    protected int[] getWordSoundIds() {
      return new int[] {
          R.raw.accordion, R.raw.accordion, R.raw.accordion, R.raw.drums,
          R.raw.drums, R.raw.drums, R.raw.flute, R.raw.flute, R.raw.flute, R.raw.guitar,
          R.raw.guitar, R.raw.guitar, R.raw.piano, R.raw.piano, R.raw.piano, R.raw.saxophone,
          R.raw.saxophone, R.raw.saxophone, R.raw.trumpet, R.raw.trumpet,
          R.raw.trumpet, R.raw.violin, R.raw.violin, R.raw.violin


      };
    }
  }

  /**
   * 48 items in 16 groups of three, returned for VEHICLES.
   */
  private static class VehicleSet extends PictureSet {
    public VehicleSet(Resources r) {
      super(r);
    }

    /**
     * airplane at 0 to 2, boat at 3 to 5, and so on to car at 45 to 47. The row breaks fall
     * mid-group, for example after firetruck1, so count by position, not by line.
     */
    @Override
    protected int[] getPictureIds() {
      return new int[] {
          R.drawable.airplane1, R.drawable.airplane2, R.drawable.airplane3, R.drawable.boat1, R.drawable.boat2, R.drawable.boat3, R.drawable.firetruck1,
          R.drawable.firetruck2, R.drawable.firetruck3, R.drawable.helicopter1, R.drawable.helicopter2, R.drawable.helicopter3, R.drawable.motorbike1,
          R.drawable.motorbike2, R.drawable.motorbike3, R.drawable.tractor1, R.drawable.tractor2, R.drawable.tractor3, R.drawable.ambulance1,
          R.drawable.ambulance2, R.drawable.ambulance3, R.drawable.train1, R.drawable.train2, R.drawable.train3,
          R.drawable.spacerocket1, R.drawable.spacerocket2, R.drawable.spacerocket3,
          R.drawable.bike1, R.drawable.bike2, R.drawable.bike3, R.drawable.policecar1, R.drawable.policecar2, R.drawable.policecar3, R.drawable.bus1,
          R.drawable.bus2, R.drawable.bus3, R.drawable.baloon1, R.drawable.baloon2, R.drawable.baloon3, R.drawable.digger1, R.drawable.digger2, R.drawable.digger3,
          R.drawable.truck1, R.drawable.truck2, R.drawable.truck3, R.drawable.car1, R.drawable.car2, R.drawable.car3


      };
    }

    /**
     * 48 values of 3000, laid out as 15, 16, 16 and 1 per row.
     */
    @Override
    protected int[] getDurations() {
      return new int[] {
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000,
          3000
      };
    }

    /**
     * One q_vehicles sound per index; indices 36 to 38 are q_vehicles_baloon, matching drawables
     * baloon1 to baloon3.
     */
    @Override
    protected int[] getQuestionSoundIds() {
      return new int[] {
          R.raw.q_vehicles_airplane, R.raw.q_vehicles_airplane, R.raw.q_vehicles_airplane, R.raw.q_vehicles_boat,
          R.raw.q_vehicles_boat, R.raw.q_vehicles_boat, R.raw.q_vehicles_firetruck, R.raw.q_vehicles_firetruck, R.raw.q_vehicles_firetruck, R.raw.q_vehicles_helicopter,
          R.raw.q_vehicles_helicopter, R.raw.q_vehicles_helicopter, R.raw.q_vehicles_motorbike, R.raw.q_vehicles_motorbike, R.raw.q_vehicles_motorbike, R.raw.q_vehicles_tractor,
          R.raw.q_vehicles_tractor, R.raw.q_vehicles_tractor, R.raw.q_vehicles_ambulance, R.raw.q_vehicles_ambulance, R.raw.q_vehicles_ambulance, R.raw.q_vehicles_train,
          R.raw.q_vehicles_train, R.raw.q_vehicles_train, R.raw.q_vehicles_spacerocket, R.raw.q_vehicles_spacerocket, R.raw.q_vehicles_spacerocket, R.raw.q_vehicles_bike,
          R.raw.q_vehicles_bike, R.raw.q_vehicles_bike, R.raw.q_vehicles_policecar, R.raw.q_vehicles_policecar, R.raw.q_vehicles_policecar,
          R.raw.q_vehicles_bus, R.raw.q_vehicles_bus, R.raw.q_vehicles_bus, R.raw.q_vehicles_baloon,
          R.raw.q_vehicles_baloon, R.raw.q_vehicles_baloon, R.raw.q_vehicles_digger, R.raw.q_vehicles_digger, R.raw.q_vehicles_digger,
          R.raw.q_vehicles_truck, R.raw.q_vehicles_truck, R.raw.q_vehicles_truck, R.raw.q_vehicles_car, R.raw.q_vehicles_car, R.raw.q_vehicles_car


      };
    }

    /**
     * Per-picture sounds; index 37 is raw baloon2.
     */
    @Override
    protected int[] getSoundIds() {
      return new int[] {
          R.raw.airplane1, R.raw.airplane2, R.raw.airplane3, R.raw.boat1, R.raw.boat2, R.raw.boat3,
          R.raw.firetruck1, R.raw.firetruck2, R.raw.firetruck3, R.raw.helicopter1, R.raw.helicopter2, R.raw.helicopter3,
          R.raw.motorbike1, R.raw.motorbike2, R.raw.motorbike3, R.raw.tractor1, R.raw.tractor2, R.raw.tractor3, R.raw.ambulance1,
          R.raw.ambulance2, R.raw.ambulance3, R.raw.train1, R.raw.train2, R.raw.train3,
          R.raw.spacerocket1, R.raw.spacerocket2, R.raw.spacerocket3,
          R.raw.bike1, R.raw.bike2, R.raw.bike3, R.raw.policecar1, R.raw.policecar2,
          R.raw.policecar3, R.raw.bus1, R.raw.bus2, R.raw.bus3, R.raw.baloon1, R.raw.baloon2, R.raw.baloon3,
          R.raw.digger1, R.raw.digger2, R.raw.digger3,
          R.raw.truck1, R.raw.truck2, R.raw.truck3, R.raw.car1, R.raw.car2, R.raw.car3


      };
    }

    /**
     * Word sounds per group; index 37 is raw baloon, closing the item built from drawable baloon2.
     */
    @Override
    protected int[] getWordSoundIds() {
      return new int[] {
          R.raw.airplane, R.raw.airplane, R.raw.airplane, R.raw.boat, R.raw.boat, R.raw.boat,
          R.raw.firetruck, R.raw.firetruck, R.raw.firetruck, R.raw.helicopter, R.raw.helicopter, R.raw.helicopter,
          R.raw.motorbike, R.raw.motorbike, R.raw.motorbike, R.raw.tractor, R.raw.tractor, R.raw.tractor, R.raw.ambulance,
          R.raw.ambulance, R.raw.ambulance, R.raw.train, R.raw.train, R.raw.train,
          R.raw.spacerocket, R.raw.spacerocket, R.raw.spacerocket,
          R.raw.bike, R.raw.bike, R.raw.bike, R.raw.policecar, R.raw.policecar,
          R.raw.policecar, R.raw.bus, R.raw.bus, R.raw.bus, R.raw.baloon, R.raw.baloon, R.raw.baloon,
          R.raw.digger, R.raw.digger, R.raw.digger,
          R.raw.truck, R.raw.truck, R.raw.truck, R.raw.car, R.raw.car, R.raw.car


      };
    }
  }

  /**
   * Builds a new set on each call and keeps no cache. A switch on an enum throws
   * NullPointerException for a null category.
   */
  public static PictureSet forCategory(MenuCategory category, Resources resources) {
    switch (category) {
      case VEHICLES:
        return new VehicleSet(resources);
      case ANIMALS_1:
        return new FarmAnimalsSet(resources);
      case ANIMALS_2:
        return new ZooAnimalsSet(resources);
      case MUSIC:
        return new MusicSet(resources);
      case FRUITS:
        return new FruitSet(resources);
      case CLOTHES:
        return new ClothesSet(resources);
      case HOME:
        return new HomeSet(resources);
      // Any other MenuCategory constant gets the farm set instead of an error.
      default:
        return new FarmAnimalsSet(resources);
    }
  }

  private final Resources resources;

  /**
   * Compiled once and shared by every canCoexist call. The greedy group followed by at least one
   * digit means only the final digit is stripped off a name.
   */
  private static final Pattern BASE_NAME_PATTERN = Pattern.compile("(.*)\\d+");

  /**
   * Entry i of each of these five arrays describes item i. This array also sets the item count
   * used by getCount.
   */
  protected abstract int[] getPictureIds();

  /**
   * Read only through getDuration(i). Its values go to ViewSpec unchanged.
   */
  protected abstract int[] getDurations();

  /**
   * Read through getQuestionSoundId(i); each group's three indices repeat one id.
   */
  protected abstract int[] getQuestionSoundIds();

  /**
   * Read through getSoundId(i); one id per picture.
   */
  protected abstract int[] getSoundIds();

  /**
   * Read through getWordSoundId(i); each group's three indices repeat one id.
   */
  protected abstract int[] getWordSoundIds();

  /**
   * Every subclass constructor shown just forwards its Resources here.
   */
  public PictureSet(Resources resources) {
    this.resources = resources;
  }

  /**
   * Each call runs getDurations, which builds a new array from its literal, and then reads one
   * entry. An index past that array's end throws ArrayIndexOutOfBoundsException.
   */
  protected int getDuration(int i) {
    return getDurations()[i];
  }

  /**
   * Item count, taken from the picture array alone. Valid indices for getItem run from 0 to this
   * minus 1, for example 0 to 23 for the clothes set.
   */
  public int getCount() {
    return getPictureIds().length;
  }

  /**
   * Reads a fresh picture array on every call; a negative or too large i throws
   * ArrayIndexOutOfBoundsException.
   */
  protected int getPictureId(int i) {
    return getPictureIds()[i];
  }

  /**
   * Same indexing as getPictureId, but into the question sound array.
   */
  protected int getQuestionSoundId(int i) {
    return getQuestionSoundIds()[i];
  }

  /**
   * Assembles one item by reading index i from all five arrays, so a single call builds and
   * discards five arrays. The arguments go to ViewSpec.of in the order picture, duration, question
   * sound, sound, word sound. If one array is shifted by a position, a picture gets paired with
   * another group's audio, and nothing reports it.
   */
  public ViewSpec getItem(int i) {
    return ViewSpec.of(
        getPictureId(i),
        getDuration(i),
        getQuestionSoundId(i),
        getSoundId(i),
        getWordSoundId(i));
  }

  /**
   * Per-picture sound for index i, read from a freshly built array.
   */
  protected int getSoundId(int i) {
    return getSoundIds()[i];
  }

  /**
   * Word sound for index i, shared by the three pictures of a group.
   */
  protected int getWordSoundId(int i) {
    return getWordSoundIds()[i];
  }

}
