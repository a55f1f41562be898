/*
 * Maps each MenuCategory to a fixed set of Android resource ids and per-frame layout numbers for
 * the items shown under that category. Theme.create picks one of eight private subclasses. Every
 * subclass answers the same nine getters with arrays it builds anew on each call, so no state is
 * shared between calls or instances. The arrays are parallel: outer index i means the same item in
 * all nine, and inner index j means the same frame in the six two-level arrays. Five themes give
 * each item four frames and three give three, and ColorsTheme stores -1 in place of every
 * per-frame sound id.
 */
package com.calnedor.appforkids;

import android.graphics.Point;
import android.graphics.Rect;

import app.core.MenuCategory;

/**
 * The theme class concentrates all data belonging to a certain theme in one object
 */
public abstract class Theme {

    /**
     * Returns a new Theme object on every call, never null and never cached, so two calls with the
     * same category give distinct objects with equal content. A null category makes the enum
     * switch throw NullPointerException before any case is chosen.
     */
    public static Theme create(MenuCategory category) {
        // Every case ends in a return, so no break is needed and no case runs into the next, apart
        // from default running into ANIMALS_1.
        switch (category) {
            // default has no statement of its own and sits directly above ANIMALS_1, so any
            // MenuCategory constant not named in a case falls through and gets AnimalsOneTheme.
            // Because default exists and every group returns, the switch cannot complete normally,
            // which is why no return statement follows it.
            default:
            case ANIMALS_1:
                // Reached by ANIMALS_1 and by every unnamed category: 24 items with four frames
                // each.
                return new AnimalsOneTheme();

            // 16 items with four frames each.
            case ANIMALS_2:
                return new AnimalsTwoTheme();

            // 16 items with four frames each.
            case VEHICLES:
                return new VehiclesTheme();

            // 8 items with four frames each.
            case MUSIC:
                return new MusicTheme();

            // 16 items with four frames each.
            case HOME:
                return new HomeTheme();

            // 8 items with three frames each, so frame index 3 is out of range for this theme.
            case FRUITS:
                return new FruitsTheme();

            // 8 items with three frames each, so frame index 3 is out of range for this theme.
            case CLOTHES:
                return new ClothesTheme();

            // 8 items with three frames each, and the only theme whose per-frame sound table holds
            // -1 instead of raw ids.
            case COLORS:
                return new ColorsTheme();
        }
    }

    /**
     * One drawable id per item. The length of this array is the item count, and in every subclass
     * each of the other eight getters returns an outer array of exactly that length, so an index
     * taken from here is valid in all of them. The abstract getters are package-private and most
     * overrides widen them to public, but since the subclasses are private, code outside Theme
     * reaches them only through a Theme reference, which keeps every getter callable only from
     * this package.
     */
    abstract int[] getIcons();

    /**
     * Row i lists the drawable ids for item i's frames, column j for frame j. The row length is
     * the frame count, 4 in five themes and 3 in the other three, and in every subclass the rows
     * of getAudioFrames, getAudioNames, getOffsets, getScales and getDurations for the same item
     * have that same length.
     */
    abstract int[][] getImageFrames();

    /**
     * Same shape as getImageFrames, with an R.raw id at [i][j] for frame j of item i. ColorsTheme
     * returns -1 in every slot, and -1 is not a value that R generates, so a value from here has
     * to be checked against -1 before it is used as a resource id.
     */
    abstract int[][] getAudioFrames();

    /**
     * Also shaped like getImageFrames and holding R.raw ids, but in every subclass each row
     * repeats one id across all its frames, so the value for item i is the same whichever frame
     * index is used.
     */
    abstract int[][] getAudioNames();

    /**
     * The position of each item
     */
    abstract Point[] getPositions();

    /**
     * Bounds of each item
     */
    abstract Rect[] getBounds();

    /**
     * Offsets used to fine-tune the position of each frame
     */
    abstract int[][] getOffsets();

    /**
     * Scale of each frame
     */
    abstract float[][] getScales();

    /**
     * Duration of each frame
     */
    abstract int[][] getDurations();

    /**
     * 24 items with four frames each, whose drawable and raw names run pig, sheep, horse, bird,
     * cow, dog, rooster, cat, goat, chicken, bear, moose, frog, duck, hedgehog, fox, ladybug, bee,
     * fish, mouse, owl, rabbit, snail, butterfly in the same order in all nine arrays. The order
     * is what ties the data together: index 5 is icon animals_1_dog, frames dog1 to dog4, sounds
     * dog1 to dog4, name dog, position (145, 182), bounds Rect(0, 5, 2, 0), offsets {-44, 18, 30,
     * 0}, scales {1.21, 1.06, 1.03, 1.07} and durations {624, 667, 667, 665}. Inserting into or
     * reordering one array without the others shifts every later item onto another item's data.
     */
    private static class AnimalsOneTheme extends Theme {
        /**
         * Icon names here carry only the animals_1_ prefix and no number, unlike the numbered
         * icons of the other themes, so only the array position links an icon to its row in the
         * other tables.
         */
        @Override
        public int[] getIcons() {
            // Built as a new array on each call, so a caller may change the returned array without
            // affecting later calls, at the cost of one allocation per call; the same holds for
            // every getter in every subclass.
            return new int[]{
                    R.drawable.animals_1_pig,
                    R.drawable.animals_1_sheep,
                    R.drawable.animals_1_horse,
                    R.drawable.animals_1_bird,
                    R.drawable.animals_1_cow,
                    R.drawable.animals_1_dog,
                    R.drawable.animals_1_rooster,
                    R.drawable.animals_1_cat,
                    R.drawable.animals_1_goat,
                    R.drawable.animals_1_chicken,
                    R.drawable.animals_1_bear,
                    R.drawable.animals_1_moose,
                    R.drawable.animals_1_frog,
                    R.drawable.animals_1_duck,
                    R.drawable.animals_1_hedgehog,
                    R.drawable.animals_1_fox,
                    R.drawable.animals_1_ladybug,
                    R.drawable.animals_1_bee,
                    R.drawable.animals_1_fish,
                    R.drawable.animals_1_mouse,
                    R.drawable.animals_1_owl,
                    R.drawable.animals_1_rabbit,
                    R.drawable.animals_1_snail,
                    R.drawable.animals_1_butterfly,
            };
        }

        /**
         * Left package-private here while the other overrides in this class are public; both are
         * legal since an override may keep or widen the abstract method's access.
         */
        @Override
        int[][] getImageFrames() {
            // 24 rows of four drawable ids, row 0 pig1 to pig4 through row 23 butterfly1 to
            // butterfly4. The column j chosen here is the same index that picks the matching cell
            // in getOffsets, getScales, getDurations and both audio tables.
            return new int[][]{

                    {
                            R.drawable.pig1,
                            R.drawable.pig2,
                            R.drawable.pig3,
                            R.drawable.pig4,
                    },
                    {
                            R.drawable.sheep1,
                            R.drawable.sheep2,
                            R.drawable.sheep3,
                            R.drawable.sheep4
                    },
                    {
                            R.drawable.horse1,
                            R.drawable.horse2,
                            R.drawable.horse3,
                            R.drawable.horse4
                    },
                    {
                            R.drawable.bird1,
                            R.drawable.bird2,
                            R.drawable.bird3,
                            R.drawable.bird4
                    },
                    {
                            R.drawable.cow1,
                            R.drawable.cow2,
                            R.drawable.cow3,
                            R.drawable.cow4
                    },
                    {
                            R.drawable.dog1,
                            R.drawable.dog2,
                            R.drawable.dog3,
                            R.drawable.dog4
                    },
                    {
                            R.drawable.rooster1,
                            R.drawable.rooster2,
                            R.drawable.rooster3,
                            R.drawable.rooster4
                    },
                    {
                            R.drawable.cat1,
                            R.drawable.cat2,
                            R.drawable.cat3,
                            R.drawable.cat4
                    },
                    {
                            R.drawable.goat1,
                            R.drawable.goat2,
                            R.drawable.goat3,
                            R.drawable.goat4
                    },
                    {
                            R.drawable.chicken1,
                            R.drawable.chicken2,
                            R.drawable.chicken3,
                            R.drawable.chicken4
                    },
                    {
                            R.drawable.bear1,
                            R.drawable.bear2,
                            R.drawable.bear3,
                            R.drawable.bear4
                    },
                    {
                            R.drawable.moose1,
                            R.drawable.moose2,
                            R.drawable.moose3,
                            R.drawable.moose4
                    },
                    {
                            R.drawable.frog1,
                            R.drawable.frog2,
                            R.drawable.frog3,
                            R.drawable.frog4
                    },
                    {
                            R.drawable.duck1,
                            R.drawable.duck2,
                            R.drawable.duck3,
                            R.drawable.duck4
                    },
                    {
                            R.drawable.hedgehog1,
                            R.drawable.hedgehog2,
                            R.drawable.hedgehog3,
                            R.drawable.hedgehog4
                    },
                    {
                            R.drawable.fox1,
                            R.drawable.fox2,
                            R.drawable.fox3,
                            R.drawable.fox4
                    },
                    {
                            R.drawable.ladybug1,
                            R.drawable.ladybug2,
                            R.drawable.ladybug3,
                            R.drawable.ladybug4
                    },
                    {
                            R.drawable.bee1,
                            R.drawable.bee2,
                            R.drawable.bee3,
                            R.drawable.bee4
                    },
                    {
                            R.drawable.fish1,
                            R.drawable.fish2,
                            R.drawable.fish3,
                            R.drawable.fish4
                    },
                    {
                            R.drawable.mouse1,
                            R.drawable.mouse2,
                            R.drawable.mouse3,
                            R.drawable.mouse4
                    },
                    {
                            R.drawable.owl1,
                            R.drawable.owl2,
                            R.drawable.owl3,
                            R.drawable.owl4
                    },
                    {
                            R.drawable.rabbit1,
                            R.drawable.rabbit2,
                            R.drawable.rabbit3,
                            R.drawable.rabbit4
                    },
                    {
                            R.drawable.snail1,
                            R.drawable.snail2,
                            R.drawable.snail3,
                            R.drawable.snail4
                    },
                    {
                            R.drawable.butterfly1,
                            R.drawable.butterfly2,
                            R.drawable.butterfly3,
                            R.drawable.butterfly4
                    },
            };
        }

        /**
         * Package-private like getImageFrames, and shaped exactly like it: 24 rows of four raw
         * ids.
         */
        @Override
        int[][] getAudioFrames() {
            // Parallel to getImageFrames cell for cell: the raw id at [i][j] carries the same base
            // name and digit as the drawable at [i][j], for example [2][3] is R.raw.horse4 beside
            // R.drawable.horse4.
            return new int[][]{
                    {
                            R.raw.pig1,
                            R.raw.pig2,
                            R.raw.pig3,
                            R.raw.pig4,
                    },
                    {
                            R.raw.sheep1,
                            R.raw.sheep2,
                            R.raw.sheep3,
                            R.raw.sheep4,
                    },
                    {
                            R.raw.horse1,
                            R.raw.horse2,
                            R.raw.horse3,
                            R.raw.horse4,
                    },
                    {
                            R.raw.bird1,
                            R.raw.bird2,
                            R.raw.bird3,
                            R.raw.bird4,
                    },
                    {
                            R.raw.cow1,
                            R.raw.cow2,
                            R.raw.cow3,
                            R.raw.cow4,
                    },
                    {
                            R.raw.dog1,
                            R.raw.dog2,
                            R.raw.dog3,
                            R.raw.dog4,
                    },
                    {
                            R.raw.rooster1,
                            R.raw.rooster2,
                            R.raw.rooster3,
                            R.raw.rooster4,
                    },
                    {
                            R.raw.cat1,
                            R.raw.cat2,
                            R.raw.cat3,
                            R.raw.cat4,
                    },
                    {
                            R.raw.goat1,
                            R.raw.goat2,
                            R.raw.goat3,
                            R.raw.goat4,
                    },
                    {
                            R.raw.chicken1,
                            R.raw.chicken2,
                            R.raw.chicken3,
                            R.raw.chicken4,
                    },
                    {
                            R.raw.bear1,
                            R.raw.bear2,
                            R.raw.bear3,
                            R.raw.bear4,
                    },
                    {
                            R.raw.moose1,
                            R.raw.moose2,
                            R.raw.moose3,
                            R.raw.moose4,
                    },
                    {
                            R.raw.frog1,
                            R.raw.frog2,
                            R.raw.frog3,
                            R.raw.frog4,
                    },
                    {
                            R.raw.duck1,
                            R.raw.duck2,
                            R.raw.duck3,
                            R.raw.duck4,
                    },
                    {
                            R.raw.hedgehog1,
                            R.raw.hedgehog2,
                            R.raw.hedgehog3,
                            R.raw.hedgehog4,
                    },
                    {
                            R.raw.fox1,
                            R.raw.fox2,
                            R.raw.fox3,
                            R.raw.fox4,
                    },
                    {
                            R.raw.ladybug1,
                            R.raw.ladybug2,
                            R.raw.ladybug3,
                            R.raw.ladybug4,
                    },
                    {
                            R.raw.bee1,
                            R.raw.bee2,
                            R.raw.bee3,
                            R.raw.bee4,
                    },
                    {
                            R.raw.fish1,
                            R.raw.fish2,
                            R.raw.fish3,
                            R.raw.fish4,
                    },
                    {
                            R.raw.mouse1,
                            R.raw.mouse2,
                            R.raw.mouse3,
                            R.raw.mouse4,
                    },
                    {
                            R.raw.owl1,
                            R.raw.owl2,
                            R.raw.owl3,
                            R.raw.owl4,
                    },
                    {
                            R.raw.rabbit1,
                            R.raw.rabbit2,
                            R.raw.rabbit3,
                            R.raw.rabbit4,
                    },
                    {
                            R.raw.snail1,
                            R.raw.snail2,
                            R.raw.snail3,
                            R.raw.snail4,
                    },
                    {
                            R.raw.butterfly1,
                            R.raw.butterfly2,
                            R.raw.butterfly3,
                            R.raw.butterfly4,
                    },
            };
        }

        /**
         * Rows are four long even though each repeats one id, so a frame index that is valid for
         * the other tables is valid here too.
         */
        @Override
        int[][] getAudioNames() {
            // Row 6 is R.raw.rooster in all four slots, so reading [6][0] or [6][3] gives the same
            // id; every row in this table follows that pattern.
            return new int[][]{
                    {
                            R.raw.pig,
                            R.raw.pig,
                            R.raw.pig,
                            R.raw.pig,
                    },
                    {
                            R.raw.sheep,
                            R.raw.sheep,
                            R.raw.sheep,
                            R.raw.sheep,
                    },
                    {
                            R.raw.horse,
                            R.raw.horse,
                            R.raw.horse,
                            R.raw.horse,
                    },
                    {
                            R.raw.bird,
                            R.raw.bird,
                            R.raw.bird,
                            R.raw.bird,
                    },
                    {
                            R.raw.cow,
                            R.raw.cow,
                            R.raw.cow,
                            R.raw.cow,
                    },
                    {
                            R.raw.dog,
                            R.raw.dog,
                            R.raw.dog,
                            R.raw.dog,
                    },
                    {
                            R.raw.rooster,
                            R.raw.rooster,
                            R.raw.rooster,
                            R.raw.rooster,
                    },
                    {
                            R.raw.cat,
                            R.raw.cat,
                            R.raw.cat,
                            R.raw.cat,
                    },
                    {
                            R.raw.goat,
                            R.raw.goat,
                            R.raw.goat,
                            R.raw.goat,
                    },
                    {
                            R.raw.chicken,
                            R.raw.chicken,
                            R.raw.chicken,
                            R.raw.chicken,
                    },
                    {
                            R.raw.bear,
                            R.raw.bear,
                            R.raw.bear,
                            R.raw.bear,
                    },
                    {
                            R.raw.moose,
                            R.raw.moose,
                            R.raw.moose,
                            R.raw.moose,
                    },
                    {
                            R.raw.frog,
                            R.raw.frog,
                            R.raw.frog,
                            R.raw.frog,
                    },
                    {
                            R.raw.duck,
                            R.raw.duck,
                            R.raw.duck,
                            R.raw.duck,
                    },
                    {
                            R.raw.hedgehog,
                            R.raw.hedgehog,
                            R.raw.hedgehog,
                            R.raw.hedgehog,
                    },
                    {
                            R.raw.fox,
                            R.raw.fox,
                            R.raw.fox,
                            R.raw.fox,
                    },
                    {
                            R.raw.ladybug,
                            R.raw.ladybug,
                            R.raw.ladybug,
                            R.raw.ladybug,
                    },
                    {
                            R.raw.bee,
                            R.raw.bee,
                            R.raw.bee,
                            R.raw.bee,
                    },
                    {
                            R.raw.fish,
                            R.raw.fish,
                            R.raw.fish,
                            R.raw.fish,
                    },
                    {
                            R.raw.mouse,
                            R.raw.mouse,
                            R.raw.mouse,
                            R.raw.mouse,
                    },
                    {
                            R.raw.owl,
                            R.raw.owl,
                            R.raw.owl,
                            R.raw.owl,
                    },
                    {
                            R.raw.rabbit,
                            R.raw.rabbit,
                            R.raw.rabbit,
                            R.raw.rabbit,
                    },
                    {
                            R.raw.snail,
                            R.raw.snail,
                            R.raw.snail,
                            R.raw.snail,
                    },
                    {
                            R.raw.butterfly,
                            R.raw.butterfly,
                            R.raw.butterfly,
                            R.raw.butterfly,
                    },
            };
        }

        /**
         * One Point per item, not per frame, so all four frames of an item share a single Point
         * while offsets, scales and durations vary by frame.
         */
        @Override
        public Point[] getPositions() {
            // x runs from 141 (index 13, duck) to 241 (index 4, cow) and y from 135 (index 18,
            // fish) to 220 (index 11, moose); index 14, hedgehog, is (221, 138).
            return new Point[]{
                    new Point(192, 170),
                    new Point(195, 196),
                    new Point(167, 212),
                    new Point(173, 181),
                    new Point(241, 199),
                    new Point(145, 182),
                    new Point(207, 191),
                    new Point(162, 205),
                    new Point(154, 210),
                    new Point(164, 145),
                    new Point(209, 190),
                    new Point(144, 220),
                    new Point(190, 179),
                    new Point(141, 187),
                    new Point(221, 138),
                    new Point(215, 191),
                    new Point(208, 147),
                    new Point(184, 159),
                    new Point(199, 135),
                    new Point(223, 161),
                    new Point(165, 178),
                    new Point(163, 204),
                    new Point(215, 159),
                    new Point(206, 186),
            };
        }

        /**
         * android.graphics.Rect takes left, top, right, bottom in that order, so Rect(6, 10, 0, 0)
         * at index 0 has left 6, top 10 and right and bottom 0. Its width() is 0 - 6 = -6 and
         * isEmpty() reports true, so Rect's box helpers do not describe these values; only the
         * four fields as set here carry the data.
         */
        @Override
        public Rect[] getBounds() {
            // In this theme every even index has right 0, every odd index has left 0, bottom is 0
            // throughout, and no value exceeds 14, the top of index 9 (chicken); index 7 (cat) is
            // all zeros.
            return new Rect[]{
                    new Rect(6, 10, 0, 0),
                    new Rect(0, 10, 0, 0),
                    new Rect(3, 5, 0, 0),
                    new Rect(0, 13, 0, 0),
                    new Rect(3, 5, 0, 0),
                    new Rect(0, 5, 2, 0),
                    new Rect(9, 3, 0, 0),
                    new Rect(0, 0, 0, 0),
                    new Rect(4, 8, 0, 0),
                    new Rect(0, 14, 9, 0),
                    new Rect(2, 6, 0, 0),
                    new Rect(0, 4, 2, 0),
                    new Rect(5, 5, 0, 0),
                    new Rect(0, 3, 8, 0),
                    new Rect(4, 0, 0, 0),
                    new Rect(0, 0, 4, 0),
                    new Rect(3, 5, 0, 0),
                    new Rect(0, 2, 7, 0),
                    new Rect(3, 6, 0, 0),
                    new Rect(0, 3, 6, 0),
                    new Rect(5, 7, 0, 0),
                    new Rect(0, 1, 3, 0),
                    new Rect(3, 0, 0, 0),
                    new Rect(0, 0, 2, 0),
            };
        }

        /**
         * One signed int per frame rather than an x/y pair, so each frame gets a single adjustment
         * value.
         */
        @Override
        public int[][] getOffsets() {
            // Row 11 (moose) is all zeros, and row 5 (dog) spans the widest range in this theme,
            // from -44 to 30; the largest positive value is 36 at [17][0] (bee).
            return new int[][]{
                    {24, 0, 0, 4},
                    {20, 14, -8, 8},
                    {-14, 10, 0, -8},
                    {6, 6, 22, 24},
                    {-16, 4, 0, -6},
                    {-44, 18, 30, 0},
                    {26, 20, 0, 20},
                    {16, -16, -16, -16},
                    {24, 16, -16, 0},
                    {6, 18, 18, 20},
                    {-16, -12, 16, 28},
                    {0, 0, 0, 0},
                    {0, 0, -22, 0},
                    {4, -16, 0, -12},
                    {0, -18, 10, -28},
                    {30, 12, 0, -20},
                    {0, 0, 12, 0},
                    {36, -22, 0, 24},
                    {0, 26, 0, 0},
                    {-28, 6, -34, 10},
                    {8, 0, 6, -24},
                    {-22, 6, 14, 16},
                    {0, 16, 16, -24},
                    {28, 20, 20, 6},
            };
        }

        /**
         * Float scale factors, one per frame, read with the same [item][frame] indices as the
         * other two-level tables.
         */
        @Override
        public float[][] getScales() {
            // Every value in this theme is above 1, from 1.01 at [11][3] (moose, fourth frame) to
            // 1.21 at [5][0] (dog, first frame); rows 12, 14 and 16 (frog, hedgehog, ladybug) hold
            // 1.07 in all four slots.
            return new float[][]{
                    {1.11f, 1.07f, 1.06f, 1.07f},
                    {1.15f, 1.07f, 1.07f, 1.02f},
                    {1.10f, 1.14f, 1.10f, 1.14f},
                    {1.02f, 1.05f, 1.10f, 1.10f},
                    {1.09f, 1.10f, 1.07f, 1.11f},
                    {1.21f, 1.06f, 1.03f, 1.07f},
                    {1.11f, 1.10f, 1.07f, 1.09f},
                    {1.07f, 1.09f, 1.05f, 1.07f},
                    {1.07f, 1.07f, 1.10f, 1.07f},
                    {1.07f, 1.07f, 1.10f, 1.02f},
                    {1.09f, 1.12f, 1.07f, 1.07f},
                    {1.08f, 1.14f, 1.07f, 1.01f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.14f, 1.10f, 1.07f, 1.12f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.14f, 1.07f, 1.07f, 1.09f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.14f, 1.08f, 1.07f, 1.10f},
                    {1.07f, 1.07f, 1.12f, 1.07f},
                    {1.10f, 1.06f, 1.12f, 1.07f},
                    {1.07f, 1.07f, 1.09f, 1.14f},
                    {1.10f, 1.06f, 1.11f, 1.07f},
                    {1.07f, 1.03f, 1.08f, 1.12f},
                    {1.11f, 1.09f, 1.07f, 1.05f},
            };
        }

        /**
         * Per-frame duration values; most cells hold 667, and cells that differ sit beside frames
         * whose offset or scale also differs in several rows.
         */
        @Override
        public int[][] getDurations() {
            // The shortest value is 624 at [5][0] and the longest 750 at [23][2] (butterfly).
            // Summed over its row, row 22 (snail) gives 664 + 720 + 667 + 662 = 2713, which is 45
            // more than the 4 x 667 = 2668 of an all-667 row.
            return new int[][]{
                    {667, 667, 667, 667},
                    {641, 667, 662, 667},
                    {667, 667, 662, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {624, 667, 667, 665},
                    {667, 667, 666, 667},
                    {667, 667, 670, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {656, 667, 667, 672},
                    {662, 667, 667, 667},
                    {667, 652, 667, 667},
                    {667, 667, 664, 667},
                    {667, 667, 667, 667},
                    {667, 667, 665, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {664, 720, 667, 662},
                    {662, 667, 750, 667},
            };
        }
    }

    /**
     * 16 items with four frames each, named monkey, giraff, hippo, elephant, turtle, zebra,
     * crocodile, lion, penguin, camel, tiger, whale, rhino, parrot, panda, leopard in every array.
     * Icon names carry a two-digit number one above the array index, so animals_2_07_crocodile
     * sits at index 6; the number helps check the order by eye, but only the position is read.
     */
    private static class AnimalsTwoTheme extends Theme {
        /**
         * All nine overrides in this class are public.
         */
        @Override
        public int[] getIcons() {
            // Index 6 ties animals_2_07_crocodile to position (254, 115), bounds Rect(6, 0, 0, 0),
            // offsets {-18, 6, -4, 6} and durations {667, 667, 664, 667}, each taken from the same
            // index of its own getter.
            return new int[]{
                    R.drawable.animals_2_01_monkey,
                    R.drawable.animals_2_02_giraff,
                    R.drawable.animals_2_03_hippo,
                    R.drawable.animals_2_04_elephant,
                    R.drawable.animals_2_05_turtle,
                    R.drawable.animals_2_06_zebra,
                    R.drawable.animals_2_07_crocodile,
                    R.drawable.animals_2_08_lion,
                    R.drawable.animals_2_09_penguin,
                    R.drawable.animals_2_10_camel,
                    R.drawable.animals_2_11_tiger,
                    R.drawable.animals_2_12_whale,
                    R.drawable.animals_2_13_rhino,
                    R.drawable.animals_2_14_parrot,
                    R.drawable.animals_2_15_panda,
                    R.drawable.animals_2_16_leopard,
            };
        }

        /**
         * Four drawable ids per row, matching the four columns of offsets, scales and durations
         * for this theme.
         */
        @Override
        public int[][] getImageFrames() {
            // Row 11 is whale1 to whale4; changing a row's length here without doing the same in
            // the other two-level tables would leave a frame index valid in one table and out of
            // range in another.
            return new int[][]{

                    {
                            R.drawable.monkey1,
                            R.drawable.monkey2,
                            R.drawable.monkey3,
                            R.drawable.monkey4,
                    },
                    {
                            R.drawable.giraff1,
                            R.drawable.giraff2,
                            R.drawable.giraff3,
                            R.drawable.giraff4,
                    },
                    {
                            R.drawable.hippo1,
                            R.drawable.hippo2,
                            R.drawable.hippo3,
                            R.drawable.hippo4,
                    },
                    {
                            R.drawable.elephant1,
                            R.drawable.elephant2,
                            R.drawable.elephant3,
                            R.drawable.elephant4,
                    },
                    {
                            R.drawable.turtle1,
                            R.drawable.turtle2,
                            R.drawable.turtle3,
                            R.drawable.turtle4,
                    },
                    {
                            R.drawable.zebra1,
                            R.drawable.zebra2,
                            R.drawable.zebra3,
                            R.drawable.zebra4,
                    },
                    {
                            R.drawable.crocodile1,
                            R.drawable.crocodile2,
                            R.drawable.crocodile3,
                            R.drawable.crocodile4,
                    },
                    {
                            R.drawable.lion1,
                            R.drawable.lion2,
                            R.drawable.lion3,
                            R.drawable.lion4,
                    },
                    {
                            R.drawable.penguin1,
                            R.drawable.penguin2,
                            R.drawable.penguin3,
                            R.drawable.penguin4,
                    },
                    {
                            R.drawable.camel1,
                            R.drawable.camel2,
                            R.drawable.camel3,
                            R.drawable.camel4,
                    },
                    {
                            R.drawable.tiger1,
                            R.drawable.tiger2,
                            R.drawable.tiger3,
                            R.drawable.tiger4,
                    },
                    {
                            R.drawable.whale1,
                            R.drawable.whale2,
                            R.drawable.whale3,
                            R.drawable.whale4,
                    },
                    {
                            R.drawable.rhino1,
                            R.drawable.rhino2,
                            R.drawable.rhino3,
                            R.drawable.rhino4,
                    },
                    {
                            R.drawable.parrot1,
                            R.drawable.parrot2,
                            R.drawable.parrot3,
                            R.drawable.parrot4,
                    },
                    {
                            R.drawable.panda1,
                            R.drawable.panda2,
                            R.drawable.panda3,
                            R.drawable.panda4,
                    },
                    {
                            R.drawable.leopard1,
                            R.drawable.leopard2,
                            R.drawable.leopard3,
                            R.drawable.leopard4,
                    }
            };
        }

        /**
         * Shaped like getImageFrames: 16 rows of four raw ids.
         */
        @Override
        public int[][] getAudioFrames() {
            // Cell [14][2] is R.raw.panda3, beside R.drawable.panda3 at the same cell of
            // getImageFrames.
            return new int[][]{
                    {
                            R.raw.monkey1,
                            R.raw.monkey2,
                            R.raw.monkey3,
                            R.raw.monkey4,
                    },
                    {
                            R.raw.giraff1,
                            R.raw.giraff2,
                            R.raw.giraff3,
                            R.raw.giraff4,
                    },
                    {
                            R.raw.hippo1,
                            R.raw.hippo2,
                            R.raw.hippo3,
                            R.raw.hippo4,
                    },
                    {
                            R.raw.elephant1,
                            R.raw.elephant2,
                            R.raw.elephant3,
                            R.raw.elephant4,
                    },
                    {
                            R.raw.turtle1,
                            R.raw.turtle2,
                            R.raw.turtle3,
                            R.raw.turtle4,
                    },
                    {
                            R.raw.zebra1,
                            R.raw.zebra2,
                            R.raw.zebra3,
                            R.raw.zebra4,
                    },
                    {
                            R.raw.crocodile1,
                            R.raw.crocodile2,
                            R.raw.crocodile3,
                            R.raw.crocodile4,
                    },
                    {
                            R.raw.lion1,
                            R.raw.lion2,
                            R.raw.lion3,
                            R.raw.lion4,
                    },
                    {
                            R.raw.penguin1,
                            R.raw.penguin2,
                            R.raw.penguin3,
                            R.raw.penguin4,
                    },
                    {
                            R.raw.camel1,
                            R.raw.camel2,
                            R.raw.camel3,
                            R.raw.camel4,
                    },
                    {
                            R.raw.tiger1,
                            R.raw.tiger2,
                            R.raw.tiger3,
                            R.raw.tiger4,
                    },
                    {
                            R.raw.whale1,
                            R.raw.whale2,
                            R.raw.whale3,
                            R.raw.whale4,
                    },
                    {
                            R.raw.rhino1,
                            R.raw.rhino2,
                            R.raw.rhino3,
                            R.raw.rhino4,
                    },
                    {
                            R.raw.parrot1,
                            R.raw.parrot2,
                            R.raw.parrot3,
                            R.raw.parrot4,
                    },
                    {
                            R.raw.panda1,
                            R.raw.panda2,
                            R.raw.panda3,
                            R.raw.panda4,
                    },
                    {
                            R.raw.leopard1,
                            R.raw.leopard2,
                            R.raw.leopard3,
                            R.raw.leopard4,
                    },
            };
        }

        /**
         * Each row repeats its item's single raw id four times, keeping the table as wide as the
         * per-frame ones.
         */
        @Override
        public int[][] getAudioNames() {
            // Row 0 is R.raw.monkey in all four slots and row 15 R.raw.leopard; the index into
            // this table is the item index from getIcons.
            return new int[][]{
                    {
                            R.raw.monkey,
                            R.raw.monkey,
                            R.raw.monkey,
                            R.raw.monkey,
                    },
                    {
                            R.raw.giraff,
                            R.raw.giraff,
                            R.raw.giraff,
                            R.raw.giraff,
                    },
                    {
                            R.raw.hippo,
                            R.raw.hippo,
                            R.raw.hippo,
                            R.raw.hippo,
                    },
                    {
                            R.raw.elephant,
                            R.raw.elephant,
                            R.raw.elephant,
                            R.raw.elephant,
                    },
                    {
                            R.raw.turtle,
                            R.raw.turtle,
                            R.raw.turtle,
                            R.raw.turtle,
                    },
                    {
                            R.raw.zebra,
                            R.raw.zebra,
                            R.raw.zebra,
                            R.raw.zebra,
                    },
                    {
                            R.raw.crocodile,
                            R.raw.crocodile,
                            R.raw.crocodile,
                            R.raw.crocodile,
                    },
                    {
                            R.raw.lion,
                            R.raw.lion,
                            R.raw.lion,
                            R.raw.lion,
                    },
                    {
                            R.raw.penguin,
                            R.raw.penguin,
                            R.raw.penguin,
                            R.raw.penguin,
                    },
                    {
                            R.raw.camel,
                            R.raw.camel,
                            R.raw.camel,
                            R.raw.camel,
                    },
                    {
                            R.raw.tiger,
                            R.raw.tiger,
                            R.raw.tiger,
                            R.raw.tiger,
                    },
                    {
                            R.raw.whale,
                            R.raw.whale,
                            R.raw.whale,
                            R.raw.whale,
                    },
                    {
                            R.raw.rhino,
                            R.raw.rhino,
                            R.raw.rhino,
                            R.raw.rhino,
                    },
                    {
                            R.raw.parrot,
                            R.raw.parrot,
                            R.raw.parrot,
                            R.raw.parrot,
                    },
                    {
                            R.raw.panda,
                            R.raw.panda,
                            R.raw.panda,
                            R.raw.panda,
                    },
                    {
                            R.raw.leopard,
                            R.raw.leopard,
                            R.raw.leopard,
                            R.raw.leopard,
                    },
            };
        }

        /**
         * One Point per item, shared by all of that item's frames.
         */
        @Override
        public Point[] getPositions() {
            // x runs from 147 (index 1, giraff) to 261 (index 7, lion) and y from 115 (index 6,
            // crocodile) to 214 (index 1).
            return new Point[]{
                    new Point(168, 187),
                    new Point(147, 214),
                    new Point(212, 188),
                    new Point(222, 175),
                    new Point(222, 168),
                    new Point(152, 208),
                    new Point(254, 115),
                    new Point(261, 170),
                    new Point(171, 196),
                    new Point(163, 207),
                    new Point(195, 200),
                    new Point(226, 194),
                    new Point(227, 189),
                    new Point(203, 213),
                    new Point(206, 172),
                    new Point(177, 190),
            };
        }

        /**
         * Left, top, right, bottom per the Rect constructor; as in the other themes, no value here
         * forms a box with positive width.
         */
        @Override
        public Rect[] getBounds() {
            // Same even/odd split as AnimalsOneTheme: even indices have right 0 and odd ones left
            // 0. Index 15 (leopard) is the only entry with a non-zero bottom, 6, and indices 5 and
            // 11 (zebra, whale) are all zeros.
            return new Rect[]{
                    new Rect(0, 10, 0, 0),
                    new Rect(0, 10, 0, 0),
                    new Rect(14, 0, 0, 0),
                    new Rect(0, 0, 6, 0),
                    new Rect(8, 2, 0, 0),
                    new Rect(0, 0, 0, 0),
                    new Rect(6, 0, 0, 0),
                    new Rect(0, 0, 8, 0),
                    new Rect(5, 8, 0, 0),
                    new Rect(0, 8, 7, 0),
                    new Rect(10, 2, 0, 0),
                    new Rect(0, 0, 0, 0),
                    new Rect(12, 4, 0, 0),
                    new Rect(0, 4, 10, 0),
                    new Rect(0, 4, 0, 0),
                    new Rect(0, 0, 0, 6),
            };
        }

        /**
         * One signed int per frame, four per row.
         */
        @Override
        public int[][] getOffsets() {
            // Row 8 (penguin) is all zeros; row 3 (elephant) holds the most negative value, -30,
            // and row 1 (giraff) the largest, 38.
            return new int[][]{
                    {16, 0, 0, -4},
                    {38, 0, 36, -18},
                    {0, 16, 16, 0},
                    {-10, -20, 12, -30},
                    {12, -2, -16, 20},
                    {-18, -24, -8, 4},
                    {-18, 6, -4, 6},
                    {20, 14, -8, 12},
                    {0, 0, 0, 0},
                    {-4, 14, -12, -12},
                    {-4, 6, 2, 24},
                    {-28, 2, 0, 0},
                    {0, 34, 0, 0},
                    {0, 0, 10, -12},
                    {20, 0, -22, -12},
                    {24, 0, 0, 6},
            };
        }

        /**
         * Scale factors per frame, in the same [item][frame] layout.
         */
        @Override
        public float[][] getScales() {
            // Every value is above 1, from 1.03 at [11][3] (whale) to 1.22 at [0][0] (monkey);
            // rows 8, 13 and 14 (penguin, parrot, panda) hold 1.07 throughout.
            return new float[][]{
                    {1.22f, 1.07f, 1.07f, 1.10f},
                    {1.09f, 1.07f, 1.10f, 1.05f},
                    {1.07f, 1.05f, 1.07f, 1.07f},
                    {1.08f, 1.11f, 1.06f, 1.09f},
                    {1.11f, 1.06f, 1.07f, 1.08f},
                    {1.11f, 1.10f, 1.08f, 1.14f},
                    {1.11f, 1.07f, 1.05f, 1.05f},
                    {1.10f, 1.05f, 1.11f, 1.11f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.07f, 1.10f, 1.09f, 1.08f},
                    {1.07f, 1.12f, 1.07f, 1.09f},
                    {1.10f, 1.07f, 1.12f, 1.03f},
                    {1.05f, 1.11f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.09f, 1.10f, 1.07f, 1.06f},
            };
        }

        /**
         * Duration values per frame, four per row.
         */
        @Override
        public int[][] getDurations() {
            // From 586 at [0][0] (monkey) to 710 at [15][2] (leopard). Row 10 (tiger) sums to 666
            // + 647 + 677 + 667 = 2657, against 2668 for an all-667 row.
            return new int[][]{
                    {586, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 665, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 602},
                    {667, 667, 664, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 664, 667},
                    {666, 647, 677, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 665},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 664, 710, 667},
            };
        }
    }

    /**
     * 16 items with four frames each, named airplane, boat, firetruck, helicopter, motorbike,
     * tractor, ambulance, train, spacerocket, bike, policecar, bus, baloon, digger, truck, car in
     * every array. Icon names number them 01 to 16, one above the array index, so
     * vehicle_13_baloon is index 12.
     */
    private static class VehiclesTheme extends Theme {
        /**
         * All nine overrides in this class are public.
         */
        @Override
        public int[] getIcons() {
            // Index 12 ties vehicle_13_baloon to position (166, 203) and bounds Rect(10, 7, 0, 0),
            // each from the same index of its getter.
            return new int[]{
                    R.drawable.vehicle_01_airplane,
                    R.drawable.vehicle_02_boat,
                    R.drawable.vehicle_03_firetruck,
                    R.drawable.vehicle_04_helicopter,
                    R.drawable.vehicle_05_motorbike,
                    R.drawable.vehicle_06_tractor,
                    R.drawable.vehicle_07_ambulance,
                    R.drawable.vehicle_08_train,
                    R.drawable.vehicle_09_spacerocket,
                    R.drawable.vehicle_10_bike,
                    R.drawable.vehicle_11_policecar,
                    R.drawable.vehicle_12_bus,
                    R.drawable.vehicle_13_baloon,
                    R.drawable.vehicle_14_digger,
                    R.drawable.vehicle_15_truck,
                    R.drawable.vehicle_16_car,
            };
        }

        /**
         * Four drawable ids per row, in the frame order that the other two-level tables follow.
         */
        @Override
        public int[][] getImageFrames() {
            // Row 8 is spacerocket1 to spacerocket4; row i here always belongs to the icon at
            // index i of getIcons.
            return new int[][]{

                    {
                            R.drawable.airplane1,
                            R.drawable.airplane2,
                            R.drawable.airplane3,
                            R.drawable.airplane4,
                    },
                    {
                            R.drawable.boat1,
                            R.drawable.boat2,
                            R.drawable.boat3,
                            R.drawable.boat4,
                    },
                    {
                            R.drawable.firetruck1,
                            R.drawable.firetruck2,
                            R.drawable.firetruck3,
                            R.drawable.firetruck4,
                    },
                    {
                            R.drawable.helicopter1,
                            R.drawable.helicopter2,
                            R.drawable.helicopter3,
                            R.drawable.helicopter4,
                    },
                    {
                            R.drawable.motorbike1,
                            R.drawable.motorbike2,
                            R.drawable.motorbike3,
                            R.drawable.motorbike4,
                    },
                    {
                            R.drawable.tractor1,
                            R.drawable.tractor2,
                            R.drawable.tractor3,
                            R.drawable.tractor4,
                    },
                    {
                            R.drawable.ambulance1,
                            R.drawable.ambulance2,
                            R.drawable.ambulance3,
                            R.drawable.ambulance4,
                    },
                    {
                            R.drawable.train1,
                            R.drawable.train2,
                            R.drawable.train3,
                            R.drawable.train4,
                    },
                    {
                            R.drawable.spacerocket1,
                            R.drawable.spacerocket2,
                            R.drawable.spacerocket3,
                            R.drawable.spacerocket4,
                    },
                    {
                            R.drawable.bike1,
                            R.drawable.bike2,
                            R.drawable.bike3,
                            R.drawable.bike4,
                    },
                    {
                            R.drawable.policecar1,
                            R.drawable.policecar2,
                            R.drawable.policecar3,
                            R.drawable.policecar4,
                    },
                    {
                            R.drawable.bus1,
                            R.drawable.bus2,
                            R.drawable.bus3,
                            R.drawable.bus4,
                    },
                    {
                            R.drawable.baloon1,
                            R.drawable.baloon2,
                            R.drawable.baloon3,
                            R.drawable.baloon4,
                    },
                    {
                            R.drawable.digger1,
                            R.drawable.digger2,
                            R.drawable.digger3,
                            R.drawable.digger4,
                    },
                    {
                            R.drawable.truck1,
                            R.drawable.truck2,
                            R.drawable.truck3,
                            R.drawable.truck4,
                    },
                    {
                            R.drawable.car1,
                            R.drawable.car2,
                            R.drawable.car3,
                            R.drawable.car4,
                    },
            };
        }

        /**
         * Shaped like getImageFrames: 16 rows of four raw ids.
         */
        @Override
        public int[][] getAudioFrames() {
            // Cell [3][1] is R.raw.helicopter2, beside R.drawable.helicopter2 at the same cell of
            // getImageFrames.
            return new int[][]{
                    {
                            R.raw.airplane1,
                            R.raw.airplane2,
                            R.raw.airplane3,
                            R.raw.airplane4,
                    },
                    {
                            R.raw.boat1,
                            R.raw.boat2,
                            R.raw.boat3,
                            R.raw.boat4,
                    },
                    {
                            R.raw.firetruck1,
                            R.raw.firetruck2,
                            R.raw.firetruck3,
                            R.raw.firetruck4,
                    },
                    {
                            R.raw.helicopter1,
                            R.raw.helicopter2,
                            R.raw.helicopter3,
                            R.raw.helicopter4,
                    },
                    {
                            R.raw.motorbike1,
                            R.raw.motorbike2,
                            R.raw.motorbike3,
                            R.raw.motorbike4,
                    },
                    {
                            R.raw.tractor1,
                            R.raw.tractor2,
                            R.raw.tractor3,
                            R.raw.tractor4,
                    },
                    {
                            R.raw.ambulance1,
                            R.raw.ambulance2,
                            R.raw.ambulance3,
                            R.raw.ambulance4,
                    },
                    {
                            R.raw.train1,
                            R.raw.train2,
                            R.raw.train3,
                            R.raw.train4,
                    },
                    {
                            R.raw.spacerocket1,
                            R.raw.spacerocket2,
                            R.raw.spacerocket3,
                            R.raw.spacerocket4,
                    },
                    {
                            R.raw.bike1,
                            R.raw.bike2,
                            R.raw.bike3,
                            R.raw.bike4,
                    },
                    {
                            R.raw.policecar1,
                            R.raw.policecar2,
                            R.raw.policecar3,
                            R.raw.policecar4,
                    },
                    {
                            R.raw.bus1,
                            R.raw.bus2,
                            R.raw.bus3,
                            R.raw.bus4,
                    },
                    {
                            R.raw.baloon1,
                            R.raw.baloon2,
                            R.raw.baloon3,
                            R.raw.baloon4,
                    },
                    {
                            R.raw.digger1,
                            R.raw.digger2,
                            R.raw.digger3,
                            R.raw.digger4,
                    },
                    {
                            R.raw.truck1,
                            R.raw.truck2,
                            R.raw.truck3,
                            R.raw.truck4,
                    },
                    {
                            R.raw.car1,
                            R.raw.car2,
                            R.raw.car3,
                            R.raw.car4,
                    },
            };
        }

        /**
         * Each row repeats one raw id four times.
         */
        @Override
        public int[][] getAudioNames() {
            // Row 10 is R.raw.policecar in all four slots, so any frame index from 0 to 3 yields
            // the same id.
            return new int[][]{
                    {
                            R.raw.airplane,
                            R.raw.airplane,
                            R.raw.airplane,
                            R.raw.airplane,
                    },
                    {
                            R.raw.boat,
                            R.raw.boat,
                            R.raw.boat,
                            R.raw.boat,
                    },
                    {
                            R.raw.firetruck,
                            R.raw.firetruck,
                            R.raw.firetruck,
                            R.raw.firetruck,
                    },
                    {
                            R.raw.helicopter,
                            R.raw.helicopter,
                            R.raw.helicopter,
                            R.raw.helicopter,
                    },
                    {
                            R.raw.motorbike,
                            R.raw.motorbike,
                            R.raw.motorbike,
                            R.raw.motorbike,
                    },
                    {
                            R.raw.tractor,
                            R.raw.tractor,
                            R.raw.tractor,
                            R.raw.tractor,
                    },
                    {
                            R.raw.ambulance,
                            R.raw.ambulance,
                            R.raw.ambulance,
                            R.raw.ambulance,
                    },
                    {
                            R.raw.train,
                            R.raw.train,
                            R.raw.train,
                            R.raw.train,
                    },
                    {
                            R.raw.spacerocket,
                            R.raw.spacerocket,
                            R.raw.spacerocket,
                            R.raw.spacerocket,
                    },
                    {
                            R.raw.bike,
                            R.raw.bike,
                            R.raw.bike,
                            R.raw.bike,
                    },
                    {
                            R.raw.policecar,
                            R.raw.policecar,
                            R.raw.policecar,
                            R.raw.policecar,
                    },
                    {
                            R.raw.bus,
                            R.raw.bus,
                            R.raw.bus,
                            R.raw.bus,
                    },
                    {
                            R.raw.baloon,
                            R.raw.baloon,
                            R.raw.baloon,
                            R.raw.baloon,
                    },
                    {
                            R.raw.digger,
                            R.raw.digger,
                            R.raw.digger,
                            R.raw.digger,
                    },
                    {
                            R.raw.truck,
                            R.raw.truck,
                            R.raw.truck,
                            R.raw.truck,
                    },
                    {
                            R.raw.car,
                            R.raw.car,
                            R.raw.car,
                            R.raw.car,
                    },
            };
        }

        /**
         * One Point per item, shared by all of that item's frames.
         */
        @Override
        public Point[] getPositions() {
            // x runs from 146 (index 8, spacerocket) to 250 and y from 129 to 211; index 11 (bus)
            // at (250, 129) has both the largest x and the smallest y.
            return new Point[]{
                    new Point(201, 131),
                    new Point(213, 201),
                    new Point(203, 176),
                    new Point(196, 171),
                    new Point(199, 192),
                    new Point(206, 171),
                    new Point(186, 183),
                    new Point(180, 177),
                    new Point(146, 211),
                    new Point(198, 155),
                    new Point(209, 172),
                    new Point(250, 129),
                    new Point(166, 203),
                    new Point(246, 159),
                    new Point(211, 136),
                    new Point(193, 173),
            };
        }

        /**
         * Left, top, right, bottom per the Rect constructor, with bottom 0 in every entry of this
         * theme.
         */
        @Override
        public Rect[] getBounds() {
            // Every even index has right 0, and every odd index has left 0 except index 1 (boat),
            // Rect(5, 12, 0, 0), so in this theme the even/odd split seen elsewhere does not cover
            // every entry.
            return new Rect[]{
                    new Rect(10, 10, 0, 0),
                    new Rect(5, 12, 0, 0),
                    new Rect(6, 7, 0, 0),
                    new Rect(0, 8, 0, 0),
                    new Rect(8, 2, 0, 0),
                    new Rect(0, 9, 0, 0),
                    new Rect(5, 4, 0, 0),
                    new Rect(0, 0, 8, 0),
                    new Rect(10, 10, 0, 0),
                    new Rect(0, 10, 7, 0),
                    new Rect(7, 10, 0, 0),
                    new Rect(0, 12, 7, 0),
                    new Rect(10, 7, 0, 0),
                    new Rect(0, 0, 7, 0),
                    new Rect(7, 1, 0, 0),
                    new Rect(0, 0, 6, 0),
            };
        }

        /**
         * One signed int per frame, four per row.
         */
        @Override
        public int[][] getOffsets() {
            // Row 8 (spacerocket) spans -44 to 30 and row 9 (bike) -40 to 26; the largest value is
            // 38 at [7][3] (train), and row 15 (car) is {-4, 0, 0, 0}.
            return new int[][]{
                    {8, 16, 6, 0},
                    {34, 0, 34, 34},
                    {4, 0, 12, 0},
                    {-4, 0, -26, -14},
                    {20, 26, 10, 0},
                    {12, 2, 0, -10},
                    {34, 0, -14, 0},
                    {-8, 0, 28, 38},
                    {-36, -44, 30, -16},
                    {26, -14, -40, -18},
                    {10, 0, -10, 18},
                    {-12, 20, -14, 14},
                    {0, 14, 0, 20},
                    {0, -20, 16, 10},
                    {-10, 22, 12, 24},
                    {-4, 0, 0, 0},
            };
        }

        /**
         * Scale factors per frame, in the same [item][frame] layout.
         */
        @Override
        public float[][] getScales() {
            // The only value below 1 is 0.84 at [2][2] (firetruck, third frame); row 5 (tractor)
            // holds both 1.00 at [5][0] and the largest factor, 1.23 at [5][2].
            return new float[][]{
                    {1.05f, 1.03f, 1.03f, 1.07f},
                    {1.07f, 1.02f, 1.07f, 1.07f},
                    {1.05f, 1.07f, 0.84f, 1.07f},
                    {1.03f, 1.03f, 1.03f, 1.03f},
                    {1.05f, 1.05f, 1.06f, 1.07f},
                    {1.00f, 1.05f, 1.23f, 1.15f},
                    {1.07f, 1.02f, 1.03f, 1.03f},
                    {1.06f, 1.07f, 1.05f, 1.07f},
                    {1.12f, 1.12f, 1.12f, 1.07f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.02f, 1.07f, 1.07f, 1.09f},
                    {1.03f, 1.12f, 1.07f, 1.07f},
                    {1.07f, 1.06f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.05f, 1.03f, 1.07f, 1.08f},
                    {1.09f, 1.05f, 1.02f, 1.07f},
            };
        }

        /**
         * Duration values per frame, four per row.
         */
        @Override
        public int[][] getDurations() {
            // From 580 at [5][2] to 840 at [2][2], the same two cells that hold this theme's
            // largest and smallest scales. Row 14 (truck) sums to 750 + 700 + 667 + 666 = 2783.
            return new int[][]{
                    {667, 669, 667, 667},
                    {667, 666, 667, 669},
                    {667, 669, 840, 665},
                    {664, 667, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 580, 600},
                    {667, 667, 720, 667},
                    {667, 667, 667, 667},
                    {667, 667, 664, 644},
                    {667, 654, 665, 667},
                    {667, 666, 667, 641},
                    {667, 664, 664, 667},
                    {664, 664, 669, 667},
                    {669, 665, 664, 666},
                    {750, 700, 667, 666},
                    {667, 667, 700, 669},
            };
        }
    }

    /**
     * Eight items with four frames each, named accordion, drums, flute, guitar, piano, saxophone,
     * trumpet, violin in every array, numbered 01 to 08 in the icon names. Its scales include
     * values below 1, and each of those frames also has a duration above 667.
     */
    private static class MusicTheme extends Theme {
        /**
         * All nine overrides in this class are public.
         */
        @Override
        public int[] getIcons() {
            // Index 4, music_05_piano, pairs with position (252, 81), bounds Rect(6, 8, 0, 0) and
            // offsets {-8, 2, 6, -36}.
            return new int[]{
                    R.drawable.music_01_accordion,
                    R.drawable.music_02_drums,
                    R.drawable.music_03_flute,
                    R.drawable.music_04_guitar,
                    R.drawable.music_05_piano,
                    R.drawable.music_06_saxophone,
                    R.drawable.music_07_trumpet,
                    R.drawable.music_08_violin,
            };
        }

        /**
         * Four drawable ids per row, one per frame.
         */
        @Override
        public int[][] getImageFrames() {
            // Row 5 is saxophone1 to saxophone4; the row order matches getIcons exactly.
            return new int[][]{
                    {
                            R.drawable.accordion1,
                            R.drawable.accordion2,
                            R.drawable.accordion3,
                            R.drawable.accordion4,
                    },
                    {
                            R.drawable.drums1,
                            R.drawable.drums2,
                            R.drawable.drums3,
                            R.drawable.drums4,
                    },
                    {
                            R.drawable.flute1,
                            R.drawable.flute2,
                            R.drawable.flute3,
                            R.drawable.flute4,
                    },
                    {
                            R.drawable.guitar1,
                            R.drawable.guitar2,
                            R.drawable.guitar3,
                            R.drawable.guitar4,
                    },
                    {
                            R.drawable.piano1,
                            R.drawable.piano2,
                            R.drawable.piano3,
                            R.drawable.piano4,
                    },
                    {
                            R.drawable.saxophone1,
                            R.drawable.saxophone2,
                            R.drawable.saxophone3,
                            R.drawable.saxophone4,
                    },
                    {
                            R.drawable.trumpet1,
                            R.drawable.trumpet2,
                            R.drawable.trumpet3,
                            R.drawable.trumpet4,
                    },
                    {
                            R.drawable.violin1,
                            R.drawable.violin2,
                            R.drawable.violin3,
                            R.drawable.violin4,
                    },
            };
        }

        /**
         * Shaped like getImageFrames: eight rows of four raw ids.
         */
        @Override
        public int[][] getAudioFrames() {
            // Cell [1][2] is R.raw.drums3, beside R.drawable.drums3 at the same cell of
            // getImageFrames.
            return new int[][]{
                    {
                            R.raw.accordion1,
                            R.raw.accordion2,
                            R.raw.accordion3,
                            R.raw.accordion4,
                    },
                    {
                            R.raw.drums1,
                            R.raw.drums2,
                            R.raw.drums3,
                            R.raw.drums4,
                    },
                    {
                            R.raw.flute1,
                            R.raw.flute2,
                            R.raw.flute3,
                            R.raw.flute4,
                    },
                    {
                            R.raw.guitar1,
                            R.raw.guitar2,
                            R.raw.guitar3,
                            R.raw.guitar4,
                    },
                    {
                            R.raw.piano1,
                            R.raw.piano2,
                            R.raw.piano3,
                            R.raw.piano4,
                    },
                    {
                            R.raw.saxophone1,
                            R.raw.saxophone2,
                            R.raw.saxophone3,
                            R.raw.saxophone4,
                    },
                    {
                            R.raw.trumpet1,
                            R.raw.trumpet2,
                            R.raw.trumpet3,
                            R.raw.trumpet4,
                    },
                    {
                            R.raw.violin1,
                            R.raw.violin2,
                            R.raw.violin3,
                            R.raw.violin4,
                    },
            };
        }

        /**
         * Each row repeats one raw id four times.
         */
        @Override
        public int[][] getAudioNames() {
            // Row 7 is R.raw.violin in all four slots.
            return new int[][]{
                    {
                            R.raw.accordion,
                            R.raw.accordion,
                            R.raw.accordion,
                            R.raw.accordion,
                    },
                    {
                            R.raw.drums,
                            R.raw.drums,
                            R.raw.drums,
                            R.raw.drums,
                    },
                    {
                            R.raw.flute,
                            R.raw.flute,
                            R.raw.flute,
                            R.raw.flute,
                    },
                    {
                            R.raw.guitar,
                            R.raw.guitar,
                            R.raw.guitar,
                            R.raw.guitar,
                    },
                    {
                            R.raw.piano,
                            R.raw.piano,
                            R.raw.piano,
                            R.raw.piano,
                    },
                    {
                            R.raw.saxophone,
                            R.raw.saxophone,
                            R.raw.saxophone,
                            R.raw.saxophone,
                    },
                    {
                            R.raw.trumpet,
                            R.raw.trumpet,
                            R.raw.trumpet,
                            R.raw.trumpet,
                    },
                    {
                            R.raw.violin,
                            R.raw.violin,
                            R.raw.violin,
                            R.raw.violin,
                    },
            };
        }

        /**
         * One Point per item, shared by all of that item's frames.
         */
        @Override
        public Point[] getPositions() {
            // y spans 81 (index 4, piano) to 242 (index 5, saxophone), the widest y range of the
            // eight themes, while x stays between 201 and 272.
            return new Point[]{
                    new Point(238, 146),
                    new Point(201, 172),
                    new Point(257, 132),
                    new Point(272, 231),
                    new Point(252, 81),
                    new Point(219, 242),
                    new Point(259, 96),
                    new Point(221, 224),
            };
        }

        /**
         * Left, top, right, bottom per the Rect constructor, bottom 0 throughout.
         */
        @Override
        public Rect[] getBounds() {
            // Even indices set left and top with right 0, odd ones have left 0, and index 7
            // (violin) is all zeros.
            return new Rect[]{
                    new Rect(8, 8, 0, 0),
                    new Rect(0, 10, 0, 0),
                    new Rect(6, 8, 0, 0),
                    new Rect(0, 6, 7, 0),
                    new Rect(6, 8, 0, 0),
                    new Rect(0, 3, 4, 0),
                    new Rect(6, 2, 0, 0),
                    new Rect(0, 0, 0, 0),
            };
        }

        /**
         * One signed int per frame, four per row.
         */
        @Override
        public int[][] getOffsets() {
            // Row 4 (piano) has -36 in its last frame and row 5 (saxophone) -38 in its first; rows
            // 0, 1 and 3 leave their last two frames at 0.
            return new int[][]{
                    {4, 24, 0, 0},
                    {0, -4, 0, 0},
                    {0, 0, -20, -22},
                    {-24, 2, 0, 0},
                    {-8, 2, 6, -36},
                    {-38, 18, 12, 16},
                    {-6, 14, 12, -12},
                    {2, -14, -8, 0},
            };
        }

        /**
         * Scale factors per frame, in the same [item][frame] layout.
         */
        @Override
        public float[][] getScales() {
            // Three values fall below 1, all in rows 0 and 4: 0.86 at [0][0] (accordion), 0.96 at
            // [4][0] and 0.78 at [4][2] (piano); the largest is 1.24 at [5][3] (saxophone).
            return new float[][]{
                    {0.86f, 1.07f, 1.01f, 1.02f},
                    {1.07f, 1.01f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.08f, 1.11f},
                    {1.10f, 1.08f, 1.07f, 1.07f},
                    {0.96f, 1.05f, 0.78f, 1.14f},
                    {1.11f, 1.10f, 1.07f, 1.24f},
                    {1.10f, 1.06f, 1.07f, 1.08f},
                    {1.02f, 1.05f, 1.11f, 1.05f},
            };
        }

        /**
         * Duration values per frame, four per row.
         */
        @Override
        public int[][] getDurations() {
            // The cells with scales below 1 hold 800, 713 and 873, all above 667; row 4 sums to
            // 713 + 667 + 873 + 667 = 2920, while [5][3], beside the 1.24 scale, is the shortest
            // at 587.
            return new int[][]{
                    {800, 665, 750, 667},
                    {667, 667, 700, 667},
                    {667, 667, 667, 665},
                    {667, 667, 667, 667},
                    {713, 667, 873, 667},
                    {667, 667, 667, 587},
                    {667, 667, 667, 665},
                    {667, 664, 667, 667},
            };
        }
    }

    /**
     * 16 items with four frames each, named ball, chair, computer, door, fryingpan, glas, lamp,
     * pen, plate, pot, refrigerator, table, stove, toothbrush, vacuumcleaner, washingmachine in
     * every array, numbered 01 to 16 in the icon names. Its offsets are small and its later rows
     * mix scales below 1 with durations well above 667.
     */
    private static class HomeTheme extends Theme {
        /**
         * All nine overrides in this class are public.
         */
        @Override
        public int[] getIcons() {
            // Index 4, home_05_fryingpan, pairs with position (256, 108), the outlying point of
            // this theme, and bounds Rect(3, 6, 0, 0).
            return new int[]{
                    R.drawable.home_01_ball,
                    R.drawable.home_02_chair,
                    R.drawable.home_03_computer,
                    R.drawable.home_04_door,
                    R.drawable.home_05_fryingpan,
                    R.drawable.home_06_glas,
                    R.drawable.home_07_lamp,
                    R.drawable.home_08_pen,
                    R.drawable.home_09_plate,
                    R.drawable.home_10_pot,
                    R.drawable.home_11_refrigerator,
                    R.drawable.home_12_table,
                    R.drawable.home_13_stove,
                    R.drawable.home_14_toothbrush,
                    R.drawable.home_15_vacuumcleaner,
                    R.drawable.home_16_washingmachine,
            };
        }

        /**
         * Four drawable ids per row, one per frame.
         */
        @Override
        public int[][] getImageFrames() {
            // Row 11 is table1 to table4; row i always belongs to the icon at index i.
            return new int[][]{
                    {
                            R.drawable.ball1,
                            R.drawable.ball2,
                            R.drawable.ball3,
                            R.drawable.ball4,
                    },
                    {
                            R.drawable.chair1,
                            R.drawable.chair2,
                            R.drawable.chair3,
                            R.drawable.chair4,
                    },
                    {
                            R.drawable.computer1,
                            R.drawable.computer2,
                            R.drawable.computer3,
                            R.drawable.computer4,
                    },
                    {
                            R.drawable.door1,
                            R.drawable.door2,
                            R.drawable.door3,
                            R.drawable.door4,
                    },
                    {
                            R.drawable.fryingpan1,
                            R.drawable.fryingpan2,
                            R.drawable.fryingpan3,
                            R.drawable.fryingpan4,
                    },
                    {
                            R.drawable.glas1,
                            R.drawable.glas2,
                            R.drawable.glas3,
                            R.drawable.glas4,
                    },
                    {
                            R.drawable.lamp1,
                            R.drawable.lamp2,
                            R.drawable.lamp3,
                            R.drawable.lamp4,
                    },
                    {
                            R.drawable.pen1,
                            R.drawable.pen2,
                            R.drawable.pen3,
                            R.drawable.pen4,
                    },
                    {
                            R.drawable.plate1,
                            R.drawable.plate2,
                            R.drawable.plate3,
                            R.drawable.plate4,
                    },
                    {
                            R.drawable.pot1,
                            R.drawable.pot2,
                            R.drawable.pot3,
                            R.drawable.pot4,
                    },
                    {
                            R.drawable.refrigerator1,
                            R.drawable.refrigerator2,
                            R.drawable.refrigerator3,
                            R.drawable.refrigerator4,
                    },
                    {
                            R.drawable.table1,
                            R.drawable.table2,
                            R.drawable.table3,
                            R.drawable.table4,
                    },
                    {
                            R.drawable.stove1,
                            R.drawable.stove2,
                            R.drawable.stove3,
                            R.drawable.stove4,
                    },
                    {
                            R.drawable.toothbrush1,
                            R.drawable.toothbrush2,
                            R.drawable.toothbrush3,
                            R.drawable.toothbrush4,
                    },
                    {
                            R.drawable.vacuumcleaner1,
                            R.drawable.vacuumcleaner2,
                            R.drawable.vacuumcleaner3,
                            R.drawable.vacuumcleaner4,
                    },
                    {
                            R.drawable.washingmachine1,
                            R.drawable.washingmachine2,
                            R.drawable.washingmachine3,
                            R.drawable.washingmachine4,
                    },
            };
        }

        /**
         * Shaped like getImageFrames: 16 rows of four raw ids.
         */
        @Override
        public int[][] getAudioFrames() {
            // Cell [15][3] is R.raw.washingmachine4, beside R.drawable.washingmachine4 at the same
            // cell of getImageFrames.
            return new int[][]{
                    {
                            R.raw.ball1,
                            R.raw.ball2,
                            R.raw.ball3,
                            R.raw.ball4,
                    },
                    {
                            R.raw.chair1,
                            R.raw.chair2,
                            R.raw.chair3,
                            R.raw.chair4,
                    },
                    {
                            R.raw.computer1,
                            R.raw.computer2,
                            R.raw.computer3,
                            R.raw.computer4,
                    },
                    {
                            R.raw.door1,
                            R.raw.door2,
                            R.raw.door3,
                            R.raw.door4,
                    },
                    {
                            R.raw.fryingpan1,
                            R.raw.fryingpan2,
                            R.raw.fryingpan3,
                            R.raw.fryingpan4,
                    },
                    {
                            R.raw.glas1,
                            R.raw.glas2,
                            R.raw.glas3,
                            R.raw.glas4,
                    },
                    {
                            R.raw.lamp1,
                            R.raw.lamp2,
                            R.raw.lamp3,
                            R.raw.lamp4,
                    },
                    {
                            R.raw.pen1,
                            R.raw.pen2,
                            R.raw.pen3,
                            R.raw.pen4,
                    },
                    {
                            R.raw.plate1,
                            R.raw.plate2,
                            R.raw.plate3,
                            R.raw.plate4,
                    },
                    {
                            R.raw.pot1,
                            R.raw.pot2,
                            R.raw.pot3,
                            R.raw.pot4,
                    },
                    {
                            R.raw.refrigerator1,
                            R.raw.refrigerator2,
                            R.raw.refrigerator3,
                            R.raw.refrigerator4,
                    },
                    {
                            R.raw.table1,
                            R.raw.table2,
                            R.raw.table3,
                            R.raw.table4,
                    },
                    {
                            R.raw.stove1,
                            R.raw.stove2,
                            R.raw.stove3,
                            R.raw.stove4,
                    },
                    {
                            R.raw.toothbrush1,
                            R.raw.toothbrush2,
                            R.raw.toothbrush3,
                            R.raw.toothbrush4,
                    },
                    {
                            R.raw.vacuumcleaner1,
                            R.raw.vacuumcleaner2,
                            R.raw.vacuumcleaner3,
                            R.raw.vacuumcleaner4,
                    },
                    {
                            R.raw.washingmachine1,
                            R.raw.washingmachine2,
                            R.raw.washingmachine3,
                            R.raw.washingmachine4,
                    },
            };
        }

        /**
         * Each row repeats one raw id four times.
         */
        @Override
        public int[][] getAudioNames() {
            // Row 5 is R.raw.glas in all four slots.
            return new int[][]{
                    {
                            R.raw.ball,
                            R.raw.ball,
                            R.raw.ball,
                            R.raw.ball,
                    },
                    {
                            R.raw.chair,
                            R.raw.chair,
                            R.raw.chair,
                            R.raw.chair,
                    },
                    {
                            R.raw.computer,
                            R.raw.computer,
                            R.raw.computer,
                            R.raw.computer,
                    },
                    {
                            R.raw.door,
                            R.raw.door,
                            R.raw.door,
                            R.raw.door,
                    },
                    {
                            R.raw.fryingpan,
                            R.raw.fryingpan,
                            R.raw.fryingpan,
                            R.raw.fryingpan,
                    },
                    {
                            R.raw.glas,
                            R.raw.glas,
                            R.raw.glas,
                            R.raw.glas,
                    },
                    {
                            R.raw.lamp,
                            R.raw.lamp,
                            R.raw.lamp,
                            R.raw.lamp,
                    },
                    {
                            R.raw.pen,
                            R.raw.pen,
                            R.raw.pen,
                            R.raw.pen,
                    },
                    {
                            R.raw.plate,
                            R.raw.plate,
                            R.raw.plate,
                            R.raw.plate,
                    },
                    {
                            R.raw.pot,
                            R.raw.pot,
                            R.raw.pot,
                            R.raw.pot,
                    },
                    {
                            R.raw.refrigerator,
                            R.raw.refrigerator,
                            R.raw.refrigerator,
                            R.raw.refrigerator,
                    },
                    {
                            R.raw.table,
                            R.raw.table,
                            R.raw.table,
                            R.raw.table,
                    },
                    {
                            R.raw.stove,
                            R.raw.stove,
                            R.raw.stove,
                            R.raw.stove,
                    },
                    {
                            R.raw.toothbrush,
                            R.raw.toothbrush,
                            R.raw.toothbrush,
                            R.raw.toothbrush,
                    },
                    {
                            R.raw.vacuumcleaner,
                            R.raw.vacuumcleaner,
                            R.raw.vacuumcleaner,
                            R.raw.vacuumcleaner,
                    },
                    {
                            R.raw.washingmachine,
                            R.raw.washingmachine,
                            R.raw.washingmachine,
                            R.raw.washingmachine,
                    },
            };
        }

        /**
         * One Point per item, shared by all of that item's frames.
         */
        @Override
        public Point[] getPositions() {
            // x runs from 127 (index 6, lamp) to 256 and y from 108 to 211; both extremes beyond
            // the cluster come from index 4 (fryingpan) at (256, 108).
            return new Point[]{
                    new Point(165, 165),
                    new Point(137, 196),
                    new Point(208, 177),
                    new Point(135, 211),
                    new Point(256, 108),
                    new Point(135, 169),
                    new Point(127, 168),
                    new Point(141, 172),
                    new Point(193, 184),
                    new Point(203, 160),
                    new Point(129, 183),
                    new Point(173, 199),
                    new Point(164, 194),
                    new Point(241, 176),
                    new Point(214, 202),
                    new Point(146, 168),
            };
        }

        /**
         * Left, top, right, bottom per the Rect constructor, bottom 0 throughout.
         */
        @Override
        public Rect[] getBounds() {
            // The even/odd split holds here, and indices 14 and 15 (vacuumcleaner, washingmachine)
            // are all zeros.
            return new Rect[]{
                    new Rect(7, 10, 0, 0),
                    new Rect(0, 7, 6, 0),
                    new Rect(7, 8, 0, 0),
                    new Rect(0, 7, 9, 0),
                    new Rect(3, 6, 0, 0),
                    new Rect(0, 7, 6, 0),
                    new Rect(7, 0, 0, 0),
                    new Rect(0, 0, 3, 0),
                    new Rect(8, 10, 0, 0),
                    new Rect(0, 5, 8, 0),
                    new Rect(6, 4, 0, 0),
                    new Rect(0, 3, 2, 0),
                    new Rect(9, 7, 0, 0),
                    new Rect(0, 7, 5, 0),
                    new Rect(0, 0, 0, 0),
                    new Rect(0, 0, 0, 0),
            };
        }

        /**
         * One signed int per frame, four per row.
         */
        @Override
        public int[][] getOffsets() {
            // Rows 6, 7 and 13 (lamp, pen, toothbrush) are all zeros, and the values stay between
            // -22 at [1][0] (chair) and 18 at [14][0] (vacuumcleaner), narrower than the -44 to 38
            // of the animal and vehicle themes.
            return new int[][]{
                    {0, 2, 0, 6},
                    {-22, -18, -10, 4},
                    {-8, 12, -6, 0},
                    {-12, 0, 8, -4},
                    {0, 6, 0, 0},
                    {4, 0, 6, 8},
                    {0, 0, 0, 0},
                    {0, 0, 0, 0},
                    {-4, -6, 2, 2},
                    {0, 14, -12, 0},
                    {-14, 2, -16, -16},
                    {4, -4, 0, -4},
                    {0, 4, 0, 2},
                    {0, 0, 0, 0},
                    {18, 2, -14, 0},
                    {-6, 8, 10, 0},
            };
        }

        /**
         * Scale factors per frame, in the same [item][frame] layout.
         */
        @Override
        public float[][] getScales() {
            // Eight values fall below 1, in rows 9, 11, 12, 13 and 15; the smallest is 0.77 at
            // [11][0] (table) and the largest 1.19 at [3][0] (door).
            return new float[][]{
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.10f, 1.10f, 1.07f, 1.06f},
                    {1.03f, 1.11f, 1.07f, 1.03f},
                    {1.19f, 1.10f, 1.11f, 1.11f},
                    {1.07f, 1.08f, 1.10f, 1.08f},
                    {1.15f, 1.07f, 1.09f, 1.09f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.07f, 1.07f},
                    {1.10f, 1.07f, 1.07f, 1.07f},
                    {0.95f, 1.07f, 1.07f, 1.07f},
                    {1.14f, 1.07f, 1.12f, 1.10f},
                    {0.77f, 1.07f, 1.07f, 0.91f},
                    {1.10f, 0.83f, 0.90f, 1.07f},
                    {1.11f, 1.07f, 1.07f, 0.94f},
                    {1.08f, 1.01f, 1.11f, 1.00f},
                    {1.07f, 0.93f, 1.11f, 0.97f},
            };
        }

        /**
         * Duration values per frame, four per row.
         */
        @Override
        public int[][] getDurations() {
            // Row 11 (table) sums to 900 + 666 + 690 + 786 = 3042, the largest row total here, and
            // its 900 at [11][0] sits beside the 0.77 scale of the same cell.
            return new int[][]{
                    {667, 720, 662, 685},
                    {667, 667, 667, 667},
                    {700, 700, 667, 720},
                    {667, 667, 666, 665},
                    {667, 667, 667, 650},
                    {644, 667, 662, 667},
                    {667, 660, 667, 667},
                    {667, 667, 667, 667},
                    {667, 667, 667, 667},
                    {750, 667, 665, 667},
                    {668, 667, 667, 667},
                    {900, 666, 690, 786},
                    {667, 860, 803, 667},
                    {667, 667, 667, 754},
                    {667, 667, 667, 690},
                    {667, 794, 667, 750},
            };
        }

    }

    /**
     * Eight items with three frames each, named apple, banana, blueberries, grapes, orange, pear,
     * pineapple, strawberries. Every two-level array here has rows of length 3, so frame index 3,
     * valid in the four-frame themes, throws ArrayIndexOutOfBoundsException here; the frame count
     * has to come from a row's length rather than be taken as 4.
     */
    private static class FruitsTheme extends Theme {
        /**
         * All nine overrides in this class are public.
         */
        @Override
        public int[] getIcons() {
            // Index 6, fruit_07_pineapple, pairs with position (123, 188), the smallest x in this
            // theme, and bounds Rect(5, 0, 0, 5).
            return new int[]{
                    R.drawable.fruit_01_apple,
                    R.drawable.fruit_02_banana,
                    R.drawable.fruit_03_blueberries,
                    R.drawable.fruit_04_grapes,
                    R.drawable.fruit_05_orange,
                    R.drawable.fruit_06_pear,
                    R.drawable.fruit_07_pineapple,
                    R.drawable.fruit_08_strawberries,
            };
        }

        /**
         * Three drawable ids per row, one per frame.
         */
        @Override
        public int[][] getImageFrames() {
            // Row 7 is strawberries1 to strawberries3; each row has three entries, matching the
            // three columns of offsets, scales and durations.
            return new int[][]{
                    {
                            R.drawable.apple1,
                            R.drawable.apple2,
                            R.drawable.apple3,
                    },
                    {
                            R.drawable.banana1,
                            R.drawable.banana2,
                            R.drawable.banana3,
                    },
                    {
                            R.drawable.blueberries1,
                            R.drawable.blueberries2,
                            R.drawable.blueberries3,
                    },
                    {
                            R.drawable.grapes1,
                            R.drawable.grapes2,
                            R.drawable.grapes3,
                    },
                    {
                            R.drawable.orange1,
                            R.drawable.orange2,
                            R.drawable.orange3,
                    },
                    {
                            R.drawable.pear1,
                            R.drawable.pear2,
                            R.drawable.pear3,
                    },
                    {
                            R.drawable.pineapple1,
                            R.drawable.pineapple2,
                            R.drawable.pineapple3,
                    },
                    {
                            R.drawable.strawberries1,
                            R.drawable.strawberries2,
                            R.drawable.strawberries3,
                    },
            };
        }

        /**
         * Shaped like getImageFrames: eight rows of three raw ids.
         */
        @Override
        public int[][] getAudioFrames() {
            // Cell [3][1] is R.raw.grapes2, beside R.drawable.grapes2 at the same cell of
            // getImageFrames.
            return new int[][]{
                    {
                            R.raw.apple1,
                            R.raw.apple2,
                            R.raw.apple3,
                    },
                    {
                            R.raw.banana1,
                            R.raw.banana2,
                            R.raw.banana3,
                    },
                    {
                            R.raw.blueberries1,
                            R.raw.blueberries2,
                            R.raw.blueberries3,
                    },
                    {
                            R.raw.grapes1,
                            R.raw.grapes2,
                            R.raw.grapes3,
                    },
                    {
                            R.raw.orange1,
                            R.raw.orange2,
                            R.raw.orange3,
                    },
                    {
                            R.raw.pear1,
                            R.raw.pear2,
                            R.raw.pear3,
                    },
                    {
                            R.raw.pineapple1,
                            R.raw.pineapple2,
                            R.raw.pineapple3,
                    },
                    {
                            R.raw.strawberries1,
                            R.raw.strawberries2,
                            R.raw.strawberries3,
                    },
            };
        }

        /**
         * Each row repeats one raw id three times, kept as wide as the per-frame tables.
         */
        @Override
        public int[][] getAudioNames() {
            // Row 1 is R.raw.banana in all three slots.
            return new int[][]{
                    {
                            R.raw.apple,
                            R.raw.apple,
                            R.raw.apple,
                    },
                    {
                            R.raw.banana,
                            R.raw.banana,
                            R.raw.banana,
                    },
                    {
                            R.raw.blueberries,
                            R.raw.blueberries,
                            R.raw.blueberries,
                    },
                    {
                            R.raw.grapes,
                            R.raw.grapes,
                            R.raw.grapes,
                    },
                    {
                            R.raw.orange,
                            R.raw.orange,
                            R.raw.orange,
                    },
                    {
                            R.raw.pear,
                            R.raw.pear,
                            R.raw.pear,
                    },
                    {
                            R.raw.pineapple,
                            R.raw.pineapple,
                            R.raw.pineapple,
                    },
                    {
                            R.raw.strawberries,
                            R.raw.strawberries,
                            R.raw.strawberries,
                    },
            };
        }

        /**
         * One Point per item, shared by all of that item's frames.
         */
        @Override
        public Point[] getPositions() {
            // x runs from 123 (index 6) to 219 (index 1, banana) and y from 125 (index 2,
            // blueberries) to 188 (index 6).
            return new Point[]{
                    new Point(150, 170),
                    new Point(219, 151),
                    new Point(182, 125),
                    new Point(149, 176),
                    new Point(212, 132),
                    new Point(153, 183),
                    new Point(123, 188),
                    new Point(137, 170),
            };
        }

        /**
         * Left, top, right, bottom per the Rect constructor.
         */
        @Override
        public Rect[] getBounds() {
            // The even/odd split holds; indices 6 and 7 (pineapple, strawberries) are the only
            // entries with a non-zero bottom, 5 each, and both have top 0.
            return new Rect[]{
                    new Rect(9, 6, 0, 0),
                    new Rect(0, 6, 7, 0),
                    new Rect(7, 6, 0, 0),
                    new Rect(0, 5, 8, 0),
                    new Rect(7, 5, 0, 0),
                    new Rect(0, 5, 0, 0),
                    new Rect(5, 0, 0, 5),
                    new Rect(0, 0, 5, 5),
            };
        }

        /**
         * One signed int per frame, three per row.
         */
        @Override
        public int[][] getOffsets() {
            // Row 5 (pear), {0, 32, 24}, holds the largest values, and row 2 (blueberries) changes
            // only its last frame, by 14.
            return new int[][]{
                    {0, 6, -2},
                    {2, 0, -4},
                    {0, 0, 14},
                    {6, -8, 0},
                    {6, 8, -10},
                    {0, 32, 24},
                    {-6, -8, 8},
                    {-2, 4, -12},
            };
        }

        /**
         * Scale factors per frame, three per row.
         */
        @Override
        public float[][] getScales() {
            // Row 2's 1.1f is the same float as 1.10f; the values below 1 are 0.85 at [0][2]
            // (apple) and 0.93 at [1][0] (banana).
            return new float[][]{
                    {1.12f, 1.06f, 0.85f},
                    {0.93f, 1.04f, 1.05f},
                    {1.1f, 1.1f, 1.11f},
                    {1.07f, 1.09f, 1.02f},
                    {1.12f, 1.07f, 1.11f},
                    {1.07f, 1.11f, 1.10f},
                    {1.11f, 1.12f, 1.09f},
                    {1.11f, 1.11f, 1.11f},
            };
        }

        /**
         * Duration values per frame, three per row.
         */
        @Override
        public int[][] getDurations() {
            // Only [0][2] 800, [1][0] 750 and [3][2] 700 exceed 667, and 800 and 750 sit in the
            // two cells whose scales are below 1; row 0 sums to 667 + 667 + 800 = 2134.
            return new int[][]{
                    {667, 667, 800},
                    {750, 666, 667},
                    {667, 667, 667},
                    {667, 662, 700},
                    {667, 667, 664},
                    {667, 667, 667},
                    {667, 665, 667},
                    {667, 667, 667},
            };
        }
    }

    /**
     * Eight items with three frames each, named rubberboots, hat, mittens, pants, jacket, dress,
     * shoes, shirt, numbered 01 to 08 in the icon names. Scales drop below 1 in 14 of its 24
     * cells, more than in any other theme, and no row of its durations is all 667.
     */
    private static class ClothesTheme extends Theme {
        /**
         * All nine overrides in this class are public.
         */
        @Override
        public int[] getIcons() {
            // Index 3, clothes_04_pants, pairs with position (144, 174), bounds Rect(0, 8, 8, 0)
            // and scales {0.93, 0.89, 0.78}.
            return new int[]{
                    R.drawable.clothes_01_rubberboots,
                    R.drawable.clothes_02_hat,
                    R.drawable.clothes_03_mittens,
                    R.drawable.clothes_04_pants,
                    R.drawable.clothes_05_jacket,
                    R.drawable.clothes_06_dress,
                    R.drawable.clothes_07_shoes,
                    R.drawable.clothes_08_shirt,
            };
        }

        /**
         * Three drawable ids per row, one per frame.
         */
        @Override
        public int[][] getImageFrames() {
            // Row 0 is rubberboots1 to rubberboots3; with three entries per row, valid frame
            // indices are 0 to 2.
            return new int[][]{
                    {
                            R.drawable.rubberboots1,
                            R.drawable.rubberboots2,
                            R.drawable.rubberboots3,
                    },
                    {
                            R.drawable.hat1,
                            R.drawable.hat2,
                            R.drawable.hat3,
                    },
                    {
                            R.drawable.mittens1,
                            R.drawable.mittens2,
                            R.drawable.mittens3,
                    },
                    {
                            R.drawable.pants1,
                            R.drawable.pants2,
                            R.drawable.pants3,
                    },
                    {
                            R.drawable.jacket1,
                            R.drawable.jacket2,
                            R.drawable.jacket3,
                    },
                    {
                            R.drawable.dress1,
                            R.drawable.dress2,
                            R.drawable.dress3,
                    },
                    {
                            R.drawable.shoes1,
                            R.drawable.shoes2,
                            R.drawable.shoes3,
                    },
                    {
                            R.drawable.shirt1,
                            R.drawable.shirt2,
                            R.drawable.shirt3,
                    },
            };
        }

        /**
         * Shaped like getImageFrames: eight rows of three raw ids.
         */
        @Override
        public int[][] getAudioFrames() {
            // Cell [4][2] is R.raw.jacket3, beside R.drawable.jacket3 at the same cell of
            // getImageFrames.
            return new int[][]{
                    {
                            R.raw.rubberboots1,
                            R.raw.rubberboots2,
                            R.raw.rubberboots3,
                    },
                    {
                            R.raw.hat1,
                            R.raw.hat2,
                            R.raw.hat3,
                    },
                    {
                            R.raw.mittens1,
                            R.raw.mittens2,
                            R.raw.mittens3,
                    },
                    {
                            R.raw.pants1,
                            R.raw.pants2,
                            R.raw.pants3,
                    },
                    {
                            R.raw.jacket1,
                            R.raw.jacket2,
                            R.raw.jacket3,
                    },
                    {
                            R.raw.dress1,
                            R.raw.dress2,
                            R.raw.dress3,
                    },
                    {
                            R.raw.shoes1,
                            R.raw.shoes2,
                            R.raw.shoes3,
                    },
                    {
                            R.raw.shirt1,
                            R.raw.shirt2,
                            R.raw.shirt3,
                    },
            };
        }

        /**
         * Each row repeats one raw id three times.
         */
        @Override
        public int[][] getAudioNames() {
            // Row 6 is R.raw.shoes in all three slots.
            return new int[][]{
                    {
                            R.raw.rubberboots,
                            R.raw.rubberboots,
                            R.raw.rubberboots,
                    },
                    {
                            R.raw.hat,
                            R.raw.hat,
                            R.raw.hat,
                    },
                    {
                            R.raw.mittens,
                            R.raw.mittens,
                            R.raw.mittens,
                    },
                    {
                            R.raw.pants,
                            R.raw.pants,
                            R.raw.pants,
                    },
                    {
                            R.raw.jacket,
                            R.raw.jacket,
                            R.raw.jacket,
                    },
                    {
                            R.raw.dress,
                            R.raw.dress,
                            R.raw.dress,
                    },
                    {
                            R.raw.shoes,
                            R.raw.shoes,
                            R.raw.shoes,
                    },
                    {
                            R.raw.shirt,
                            R.raw.shirt,
                            R.raw.shirt,
                    },
            };
        }

        /**
         * One Point per item, shared by all of that item's frames.
         */
        @Override
        public Point[] getPositions() {
            // x runs from 126 (index 1, hat) to 247 (index 7, shirt) and y from 105 (index 6,
            // shoes) to 194 (indices 4 and 5).
            return new Point[]{
                    new Point(221, 140),
                    new Point(126, 151),
                    new Point(238, 189),
                    new Point(144, 174),
                    new Point(217, 194),
                    new Point(185, 194),
                    new Point(189, 105),
                    new Point(247, 143),
            };
        }

        /**
         * Left, top, right, bottom per the Rect constructor.
         */
        @Override
        public Rect[] getBounds() {
            // The even/odd split holds; index 6 (shoes), Rect(4, 0, 0, 4), is the only entry with
            // a non-zero bottom.
            return new Rect[]{
                    new Rect(6, 6, 0, 0),
                    new Rect(0, 6, 4, 0),
                    new Rect(7, 8, 0, 0),
                    new Rect(0, 8, 8, 0),
                    new Rect(8, 6, 0, 0),
                    new Rect(0, 6, 0, 0),
                    new Rect(4, 0, 0, 4),
                    new Rect(0, 2, 5, 0),
            };
        }

        /**
         * One signed int per frame, three per row.
         */
        @Override
        public int[][] getOffsets() {
            // Row 3 (pants) is {2, 2, 2}, and the extremes are -22 at [2][2] (mittens) and 16 at
            // [6][1] (shoes).
            return new int[][]{
                    {-4, -4, 4},
                    {-10, 6, 2},
                    {10, 0, -22},
                    {2, 2, 2},
                    {6, 2, 0},
                    {4, -10, 2},
                    {4, 16, -6},
                    {6, 0, 0},
            };
        }

        /**
         * Scale factors per frame, three per row.
         */
        @Override
        public float[][] getScales() {
            // 14 of the 24 values are below 1, down to 0.77 at [1][2], [6][2] and [7][0]; row 3
            // (pants) is below 1 in every frame, and the largest is 1.12 at [2][2].
            return new float[][]{
                    {1.04f, 1.07f, 0.98f},
                    {0.93f, 1.07f, 0.77f},
                    {1.09f, 0.94f, 1.12f},
                    {0.93f, 0.89f, 0.78f},
                    {1.07f, 0.80f, 0.80f},
                    {0.94f, 1.11f, 1.11f},
                    {0.84f, 1.11f, 0.77f},
                    {0.77f, 1.03f, 0.87f},
            };
        }

        /**
         * Duration values per frame, three per row.
         */
        @Override
        public int[][] getDurations() {
            // Row 3 (pants) sums to 750 + 780 + 897 = 2427, and the longest value is 930 at [7][0]
            // (shirt), beside that row's 0.77 scale.
            return new int[][]{
                    {667, 657, 700},
                    {750, 667, 880},
                    {664, 756, 666},
                    {750, 780, 897},
                    {667, 860, 890},
                    {724, 667, 667},
                    {830, 667, 900},
                    {930, 667, 820},
            };
        }
    }

    /**
     * Eight items with three frames each, named black, blue, brown, green, pink, red, white,
     * yellow. Unlike every other theme, its per-frame sound table holds only -1, so getAudioNames
     * is the one table here that carries raw ids.
     */
    private static class ColorsTheme extends Theme {
        /**
         * All nine overrides in this class are public.
         */
        @Override
        public int[] getIcons() {
            // Index 3, colors_04_green, pairs with position (184, 209), the smallest x in this
            // theme, and bounds Rect(0, 5, 15, 0).
            return new int[]{
                    R.drawable.colors_01_black,
                    R.drawable.colors_02_blue,
                    R.drawable.colors_03_brown,
                    R.drawable.colors_04_green,
                    R.drawable.colors_05_pink,
                    R.drawable.colors_06_red,
                    R.drawable.colors_07_white,
                    R.drawable.colors_08_yellow,
            };
        }

        /**
         * Three drawable ids per row, one per frame.
         */
        @Override
        public int[][] getImageFrames() {
            // Row 6 is white1 to white3; each row has three entries.
            return new int[][]{
                    {
                            R.drawable.black1,
                            R.drawable.black2,
                            R.drawable.black3,
                    },
                    {
                            R.drawable.blue1,
                            R.drawable.blue2,
                            R.drawable.blue3,
                    },
                    {
                            R.drawable.brown1,
                            R.drawable.brown2,
                            R.drawable.brown3,
                    },
                    {
                            R.drawable.green1,
                            R.drawable.green2,
                            R.drawable.green3,
                    },
                    {
                            R.drawable.pink1,
                            R.drawable.pink2,
                            R.drawable.pink3,
                    },
                    {
                            R.drawable.red1,
                            R.drawable.red2,
                            R.drawable.red3,
                    },
                    {
                            R.drawable.white1,
                            R.drawable.white2,
                            R.drawable.white3,
                    },
                    {
                            R.drawable.yellow1,
                            R.drawable.yellow2,
                            R.drawable.yellow3,
                    },
            };
        }

        /**
         * No raw ids at all: -1 in every one of the 24 slots.
         */
        @Override
        public int[][] getAudioFrames() {
            // Still shaped eight by three, so a frame index valid for getImageFrames stays in
            // range here even though every value is -1.
            return new int[][]{
                    {-1, -1, -1},
                    {-1, -1, -1},
                    {-1, -1, -1},
                    {-1, -1, -1},
                    {-1, -1, -1},
                    {-1, -1, -1},
                    {-1, -1, -1},
                    {-1, -1, -1},
            };
        }

        /**
         * Each row repeats one raw id three times.
         */
        @Override
        public int[][] getAudioNames() {
            // Row 5 is R.raw.red in all three slots.
            return new int[][]{
                    {
                            R.raw.black,
                            R.raw.black,
                            R.raw.black,
                    },
                    {
                            R.raw.blue,
                            R.raw.blue,
                            R.raw.blue,
                    },
                    {
                            R.raw.brown,
                            R.raw.brown,
                            R.raw.brown,
                    },
                    {
                            R.raw.green,
                            R.raw.green,
                            R.raw.green,
                    },
                    {
                            R.raw.pink,
                            R.raw.pink,
                            R.raw.pink,
                    },
                    {
                            R.raw.red,
                            R.raw.red,
                            R.raw.red,
                    },
                    {
                            R.raw.white,
                            R.raw.white,
                            R.raw.white,
                    },
                    {
                            R.raw.yellow,
                            R.raw.yellow,
                            R.raw.yellow,
                    },
            };
        }

        /**
         * One Point per item, shared by all of that item's frames.
         */
        @Override
        public Point[] getPositions() {
            // x stays between 184 and 247 and y between 169 and 214, the tightest spread of the
            // eight themes on both axes.
            return new Point[]{
                    new Point(240, 214),
                    new Point(209, 193),
                    new Point(207, 182),
                    new Point(184, 209),
                    new Point(203, 169),
                    new Point(247, 191),
                    new Point(209, 184),
                    new Point(217, 198),
            };
        }

        /**
         * Left, top, right, bottom per the Rect constructor.
         */
        @Override
        public Rect[] getBounds() {
            // The even/odd split holds; indices 6 and 7 (white, yellow) have bottom 6, and index
            // 3's right of 15 is the largest bounds value in any theme.
            return new Rect[]{
                    new Rect(0, 8, 0, 0),
                    new Rect(0, 4, 5, 0),
                    new Rect(0, 5, 0, 0),
                    new Rect(0, 5, 15, 0),
                    new Rect(6, 7, 0, 0),
                    new Rect(0, 0, 5, 0),
                    new Rect(4, 0, 0, 6),
                    new Rect(0, 0, 0, 6),
            };
        }

        /**
         * One signed int per frame, three per row.
         */
        @Override
        public int[][] getOffsets() {
            // Only four cells are non-zero, -6 at [0][0], 4 at [2][0], -6 at [3][1] and -18 at
            // [6][2], and rows 1, 4, 5 and 7 (blue, pink, red, yellow) are all zeros.
            return new int[][]{
                    {-6, 0, 0},
                    {0, 0, 0},
                    {4, 0, 0},
                    {0, -6, 0},
                    {0, 0, 0},
                    {0, 0, 0},
                    {0, 0, -18},
                    {0, 0, 0},
            };
        }

        /**
         * Scale factors per frame, three per row.
         */
        @Override
        public float[][] getScales() {
            // All 1.07 except 0.81 at [0][0] (black), 1.12 at [1][0] (blue) and 1.09 at [6][2]
            // (white).
            return new float[][]{
                    {0.81f, 1.07f, 1.07f},
                    {1.12f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.07f},
                    {1.07f, 1.07f, 1.09f},
                    {1.07f, 1.07f, 1.07f},
            };
        }

        /**
         * Duration values per frame, three per row.
         */
        @Override
        public int[][] getDurations() {
            // All 667 except 850 at [0][0], 996 at [3][1] and 664 at [4][1]; 996 is the longest
            // duration in any theme, and 850 pairs with the 0.81 scale at the same cell.
            return new int[][]{
                    {850, 667, 667},
                    {667, 667, 667},
                    {667, 667, 667},
                    {667, 996, 667},
                    {667, 664, 667},
                    {667, 667, 667},
                    {667, 667, 667},
                    {667, 667, 667},
            };
        }
    }
}
