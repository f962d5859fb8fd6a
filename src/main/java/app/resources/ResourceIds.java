/*
 * Holds a flat table of public static data with no methods: scalar int fields with small
 * non-negative values, and int arrays of larger positive values. Other code reads the fields
 * directly by name. All of them are assigned in declaration order when the class is first
 * initialized, and nothing here changes them afterwards. None is final, so every field and every
 * array element is shared mutable state: a write through one name is seen by every later reader of
 * that name. No code in the class links a scalar field to an array, or one array to another.
 */
package app.resources;

/**
 * Every member is static, so instances created through the implicit public constructor carry no
 * state of their own. The JVM runs the field initializers once per class loader, on the first
 * active use such as reading any field. It holds its class-initialization lock while doing so, so
 * every reader then sees the initial values.
 */
public final class ResourceIds {
    /**
     * The scalar fields are static but not final, so they are not Java constant variables. The
     * compiler therefore does not inline them into other classes, and they cannot serve as switch
     * case labels. Each read fetches the current value at run time. A reassignment made by another
     * thread after initialization is only guaranteed visible to other threads if the writer and
     * reader synchronize, because these fields are not volatile.
     */
    public static int valueA0 = 8;
    public static int valueA3 = 7;
    public static int valueA4 = 9;
    public static int valueA6 = 6;
    /**
     * The suffix-7 upper-case run climbs by one from valueA7 = 42 to valueO7 = 56, then resumes at
     * valueP7 = 59. It continues the lower-case suffix-7 run declared further down, which ends at
     * valueLowerZ7 = 41, one below this field's value.
     */
    public static int valueA7 = 42;
    public static int valueB0 = 9;
    public static int valueB3 = 8;
    public static int valueB4 = 10;
    public static int valueB6 = 7;
    public static int valueB7 = 43;
    public static int valueC0 = 10;
    public static int valueC3 = 9;
    public static int valueC4 = 11;
    /**
     * Several runs start again at zero instead of continuing. For example, valueC5 through valueJ5
     * hold 0 through 7, then valueT5 restarts at 0 and valueZ5 reaches 6. Two fields can therefore
     * share a value, as valueC5 and valueT5 both hold 0. Nothing in the class requires values to
     * be unique.
     */
    public static int valueC5 = 0;
    public static int valueC6 = 8;
    public static int valueC7 = 44;
    public static int valueD0 = 11;
    public static int valueD4 = 12;
    public static int valueD5 = 1;
    public static int valueD6 = 9;
    public static int valueD7 = 45;
    /**
     * The fields without a digit suffix form separate counting runs. valueE through valueP give 0
     * to 11, valueU through valueZ give 0 to 5, valueLowerL through valueLowerS give 0 to 7, and
     * valueLowerV through valueLowerX give 0 to 2. A value such as 3 therefore belongs to valueH,
     * valueX, valueLowerO and others at once.
     */
    public static int valueE = 0;
    public static int valueE0 = 12;
    public static int valueE4 = 13;
    public static int valueE5 = 2;
    public static int valueE6 = 10;
    public static int valueE7 = 46;
    public static int valueF = 1;
    public static int valueF0 = 13;
    /**
     * Suffix-3 upper-case fields come in short runs that each restart at zero: F3 to H3 hold 0 to
     * 2, K3 and L3 hold 0 and 1, N3 and O3 hold 0 and 1, Q3 to S3 hold 0 to 2, and U3 to W3 hold 0
     * to 2. valueA3 to valueC3 stand apart with 7, 8 and 9.
     */
    public static int valueF3 = 0;
    public static int valueF4 = 14;
    public static int valueF5 = 3;
    /**
     * The suffix-6 run does not always step by one. valueA6 to valueE6 climb 6, 7, 8, 9, 10, then
     * valueF6 is 12 and valueG6 is 14. Later, valueK6 restarts at 0 and the run reaches valueZ6 =
     * 15. As a result valueF6 and valueW6 both hold 12, and valueG6 and valueY6 both hold 14.
     */
    public static int valueF6 = 12;
    public static int valueF7 = 47;
    public static int valueG = 2;
    public static int valueG0 = 14;
    public static int valueG3 = 1;
    public static int valueG4 = 15;
    public static int valueG5 = 4;
    public static int valueG6 = 14;
    public static int valueG7 = 48;
    public static int valueH = 3;
    public static int valueH0 = 15;
    public static int valueH3 = 2;
    public static int valueH4 = 16;
    public static int valueH5 = 5;
    public static int valueH7 = 49;
    public static int valueI = 4;
    public static int valueI0 = 16;
    /**
     * valueI2, valueJ2 and valueK2 count 0 to 2. valueM2 then restarts at 0 and the suffix-2 run
     * climbs by one to valueZ2 = 13, with no gaps between those letters.
     */
    public static int valueI2 = 0;
    public static int valueI4 = 17;
    public static int valueI5 = 6;
    public static int valueI6 = 0;
    public static int valueI7 = 50;
    public static int valueJ = 5;
    public static int valueJ0 = 17;
    public static int valueJ2 = 1;
    public static int valueJ4 = 18;
    public static int valueJ5 = 7;
    public static int valueJ7 = 51;
    public static int valueK = 6;
    public static int valueK0 = 18;
    public static int valueK2 = 2;
    public static int valueK3 = 0;
    public static int valueK4 = 19;
    public static int valueK6 = 0;
    public static int valueK7 = 52;
    public static int valueL = 7;
    public static int valueL0 = 19;
    public static int valueL3 = 1;
    public static int valueL4 = 20;
    public static int valueL6 = 1;
    public static int valueL7 = 53;
    public static int valueM = 8;
    public static int valueM0 = 20;
    /**
     * valueM1 and valueN1 hold 0 and 1. The suffix-1 run then restarts with valueP1 = 0 and rises
     * by one per letter to valueZ1 = 10.
     */
    public static int valueM1 = 0;
    public static int valueM2 = 0;
    public static int valueM4 = 21;
    public static int valueM6 = 2;
    public static int valueM7 = 54;
    public static int valueN = 9;
    public static int valueN0 = 21;
    public static int valueN1 = 1;
    public static int valueN2 = 1;
    public static int valueN3 = 0;
    public static int valueN4 = 22;
    public static int valueN6 = 3;
    public static int valueN7 = 55;
    public static int valueO = 10;
    public static int valueO0 = 22;
    public static int valueO2 = 2;
    public static int valueO3 = 1;
    public static int valueO4 = 23;
    public static int valueO6 = 4;
    public static int valueO7 = 56;
    public static int valueP = 11;
    public static int valueP0 = 23;
    public static int valueP1 = 0;
    public static int valueP2 = 3;
    public static int valueP4 = 24;
    public static int valueP6 = 5;
    /**
     * The gap lies between valueO7 = 56 and this field. No field in the class holds 57 or 58, so
     * code that counts up from valueA7 cannot assume each step adds exactly one.
     */
    public static int valueP7 = 59;
    public static int valueQ0 = 24;
    public static int valueQ1 = 1;
    public static int valueQ2 = 4;
    public static int valueQ3 = 0;
    public static int valueQ4 = 25;
    public static int valueQ6 = 6;
    public static int valueQ7 = 60;
    public static int valueR0 = 25;
    public static int valueR1 = 2;
    public static int valueR2 = 5;
    public static int valueR3 = 1;
    public static int valueR4 = 26;
    public static int valueR6 = 7;
    public static int valueR7 = 61;
    public static int valueS0 = 26;
    public static int valueS1 = 3;
    public static int valueS2 = 6;
    public static int valueS3 = 2;
    public static int valueS4 = 27;
    public static int valueS6 = 8;
    public static int valueS7 = 62;
    public static int valueT0 = 27;
    public static int valueT1 = 4;
    public static int valueT2 = 7;
    /**
     * The suffix-4 upper-case run rises by one from valueA4 = 9 to valueS4 = 27, then jumps to 30
     * here and continues to valueX4 = 34. No upper-case suffix-4 field holds 28 or 29.
     */
    public static int valueT4 = 30;
    public static int valueT5 = 0;
    public static int valueT6 = 9;
    public static int valueT7 = 63;
    public static int valueU = 0;
    public static int valueU0 = 28;
    public static int valueU1 = 5;
    public static int valueU2 = 8;
    public static int valueU3 = 0;
    public static int valueU4 = 31;
    public static int valueU5 = 1;
    public static int valueU6 = 10;
    public static int valueU7 = 64;
    public static int valueV = 1;
    public static int valueV0 = 29;
    public static int valueV1 = 6;
    public static int valueV2 = 9;
    public static int valueV3 = 1;
    public static int valueV4 = 32;
    public static int valueV5 = 2;
    public static int valueV6 = 11;
    public static int valueV7 = 65;
    public static int valueW = 2;
    public static int valueW0 = 30;
    public static int valueW1 = 7;
    public static int valueW2 = 10;
    public static int valueW3 = 2;
    public static int valueW4 = 33;
    public static int valueW5 = 3;
    public static int valueW6 = 12;
    public static int valueW7 = 66;
    public static int valueX = 3;
    public static int valueX0 = 31;
    public static int valueX1 = 8;
    public static int valueX2 = 11;
    public static int valueX4 = 34;
    public static int valueX5 = 4;
    public static int valueX6 = 13;
    public static int valueY = 4;
    public static int valueY0 = 32;
    public static int valueY1 = 9;
    public static int valueY2 = 12;
    public static int valueY5 = 5;
    public static int valueY6 = 14;
    /**
     * After valueW7 = 66 the upper-case suffix-7 run has no X entry. valueY7 and valueZ7 restart
     * at 0 and 1, so they overlap the low values of other runs and not the 42 to 66 range above.
     */
    public static int valueY7 = 0;
    public static int valueZ = 5;
    public static int valueZ0 = 33;
    public static int valueZ1 = 10;
    public static int valueZ2 = 13;
    public static int valueZ3 = 0;
    public static int valueZ5 = 6;
    public static int valueZ6 = 15;
    public static int valueZ7 = 1;
    /**
     * The lower-case family mirrors the upper-case naming but carries its own values. The
     * lower-case suffix-0 run counts 6 to 20 from valueLowerA0 to valueLowerO0, then restarts with
     * valueLowerS0 = 0 up to valueLowerZ0 = 7. These fields are independent of the upper-case
     * suffix-0 run, which covers 8 to 33.
     */
    public static int valueLowerA0 = 6;
    public static int valueLowerA1 = 34;
    public static int valueLowerA2 = 11;
    public static int valueLowerA3 = 14;
    public static int valueLowerA4 = 1;
    public static int valueLowerA6 = 7;
    /**
     * The lower-case suffix-7 fields climb without a gap from 16 here to valueLowerZ7 = 41.
     * Counting the 26 letters gives 16 + 25 = 41, and the upper-case run picks up at valueA7 = 42.
     */
    public static int valueLowerA7 = 16;
    /**
     * valueLowerA8 is the only scalar field with suffix 8. It holds 2, a value also held by fields
     * in several other runs.
     */
    public static int valueLowerA8 = 2;
    public static int valueLowerB0 = 7;
    public static int valueLowerB1 = 35;
    public static int valueLowerB2 = 12;
    public static int valueLowerB3 = 15;
    public static int valueLowerB4 = 2;
    public static int valueLowerB6 = 8;
    public static int valueLowerB7 = 17;
    public static int valueLowerC0 = 8;
    public static int valueLowerC1 = 36;
    public static int valueLowerC2 = 15;
    public static int valueLowerC3 = 16;
    public static int valueLowerC4 = 3;
    public static int valueLowerC6 = 9;
    public static int valueLowerC7 = 18;
    public static int valueLowerD0 = 9;
    public static int valueLowerD1 = 37;
    public static int valueLowerD2 = 16;
    public static int valueLowerD3 = 19;
    public static int valueLowerD4 = 4;
    public static int valueLowerD6 = 10;
    public static int valueLowerD7 = 19;
    public static int valueLowerE0 = 10;
    /**
     * The lower-case suffix-1 run goes 34, 35, 36, 37 for A1 to D1, then skips 38 to give 39, 40,
     * 41 for E1 to G1. A second run from valueLowerI1 = 0 to valueLowerO1 = 6 and shorter runs at
     * R1, S1 and U1 to W1 each restart at zero.
     */
    public static int valueLowerE1 = 39;
    public static int valueLowerE3 = 20;
    public static int valueLowerE5 = 0;
    public static int valueLowerE6 = 11;
    public static int valueLowerE7 = 20;
    public static int valueLowerF0 = 11;
    public static int valueLowerF1 = 40;
    public static int valueLowerF2 = 0;
    public static int valueLowerF6 = 12;
    public static int valueLowerF7 = 21;
    public static int valueLowerG0 = 12;
    public static int valueLowerG1 = 41;
    public static int valueLowerG3 = 0;
    public static int valueLowerG6 = 13;
    public static int valueLowerG7 = 22;
    public static int valueLowerH0 = 13;
    public static int valueLowerH2 = 0;
    public static int valueLowerH3 = 1;
    public static int valueLowerH6 = 14;
    public static int valueLowerH7 = 23;
    public static int valueLowerI0 = 14;
    public static int valueLowerI1 = 0;
    public static int valueLowerI2 = 1;
    public static int valueLowerI3 = 2;
    public static int valueLowerI6 = 15;
    public static int valueLowerI7 = 24;
    public static int valueLowerJ0 = 15;
    public static int valueLowerJ1 = 1;
    public static int valueLowerJ5 = 0;
    public static int valueLowerJ6 = 16;
    public static int valueLowerJ7 = 25;
    public static int valueLowerK0 = 16;
    public static int valueLowerK1 = 2;
    public static int valueLowerK3 = 1;
    public static int valueLowerK6 = 17;
    public static int valueLowerK7 = 26;
    public static int valueLowerL = 0;
    public static int valueLowerL0 = 17;
    public static int valueLowerL1 = 3;
    public static int valueLowerL3 = 2;
    public static int valueLowerL5 = 0;
    public static int valueLowerL6 = 18;
    public static int valueLowerL7 = 27;
    public static int valueLowerM = 1;
    public static int valueLowerM0 = 18;
    public static int valueLowerM1 = 4;
    public static int valueLowerM2 = 0;
    public static int valueLowerM3 = 3;
    public static int valueLowerM6 = 19;
    public static int valueLowerM7 = 28;
    public static int valueLowerN = 2;
    public static int valueLowerN0 = 19;
    public static int valueLowerN1 = 5;
    public static int valueLowerN2 = 1;
    public static int valueLowerN3 = 4;
    public static int valueLowerN6 = 20;
    public static int valueLowerN7 = 29;
    public static int valueLowerO = 3;
    public static int valueLowerO0 = 20;
    public static int valueLowerO1 = 6;
    public static int valueLowerO2 = 2;
    public static int valueLowerO3 = 6;
    public static int valueLowerO5 = 0;
    public static int valueLowerO6 = 21;
    public static int valueLowerO7 = 30;
    public static int valueLowerP = 4;
    public static int valueLowerP3 = 7;
    public static int valueLowerP5 = 1;
    public static int valueLowerP6 = 22;
    public static int valueLowerP7 = 31;
    public static int valueLowerQ = 5;
    public static int valueLowerQ3 = 8;
    public static int valueLowerQ5 = 2;
    public static int valueLowerQ6 = 23;
    public static int valueLowerQ7 = 32;
    public static int valueLowerR = 6;
    public static int valueLowerR1 = 0;
    public static int valueLowerR3 = 9;
    public static int valueLowerR4 = 0;
    public static int valueLowerR5 = 3;
    public static int valueLowerR6 = 24;
    public static int valueLowerR7 = 33;
    public static int valueLowerS = 7;
    /**
     * This field restarts the lower-case suffix-0 run at zero. It therefore holds the same value
     * as valueLowerU1, valueLowerR1, valueE and other run starts, and a lookup by value alone
     * cannot tell these fields apart.
     */
    public static int valueLowerS0 = 0;
    public static int valueLowerS1 = 1;
    public static int valueLowerS4 = 1;
    public static int valueLowerS5 = 4;
    public static int valueLowerS6 = 25;
    public static int valueLowerS7 = 34;
    public static int valueLowerT0 = 1;
    public static int valueLowerT3 = 0;
    public static int valueLowerT4 = 2;
    public static int valueLowerT5 = 5;
    public static int valueLowerT7 = 35;
    public static int valueLowerU0 = 2;
    public static int valueLowerU1 = 0;
    public static int valueLowerU3 = 1;
    public static int valueLowerU4 = 3;
    public static int valueLowerU5 = 6;
    public static int valueLowerU6 = 0;
    public static int valueLowerU7 = 36;
    public static int valueLowerV = 0;
    public static int valueLowerV0 = 3;
    public static int valueLowerV1 = 1;
    public static int valueLowerV3 = 2;
    public static int valueLowerV4 = 4;
    public static int valueLowerV5 = 7;
    public static int valueLowerV6 = 1;
    public static int valueLowerV7 = 37;
    public static int valueLowerW = 1;
    public static int valueLowerW0 = 4;
    public static int valueLowerW1 = 2;
    public static int valueLowerW3 = 3;
    public static int valueLowerW4 = 5;
    public static int valueLowerW5 = 8;
    public static int valueLowerW6 = 2;
    public static int valueLowerW7 = 38;
    public static int valueLowerX = 2;
    public static int valueLowerX0 = 5;
    public static int valueLowerX3 = 4;
    public static int valueLowerX4 = 6;
    public static int valueLowerX5 = 9;
    public static int valueLowerX6 = 3;
    public static int valueLowerX7 = 39;
    public static int valueLowerY0 = 6;
    public static int valueLowerY3 = 5;
    public static int valueLowerY4 = 7;
    public static int valueLowerY6 = 4;
    public static int valueLowerY7 = 40;
    public static int valueLowerZ0 = 7;
    public static int valueLowerZ3 = 6;
    public static int valueLowerZ4 = 8;
    public static int valueLowerZ6 = 5;
    public static int valueLowerZ7 = 41;
    /**
     * Each array field refers to one array object, created once during class initialization.
     * Because the reference is public and not final, callers can replace the whole array or
     * overwrite single elements, and every reader of the field sees that. This array has 29
     * elements, so valid indexes run 0 to 28 and index 29 throws ArrayIndexOutOfBoundsException.
     * Its values rise strictly from left to right, which java.util.Arrays.binarySearch requires if
     * that method is used on it.
     */
    public static int[] resourceIdsA = {2130968636, 2130968643, 2130968644, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968868, 2130968884, 2130968885, 2130968916, 2130969021, 2130969028, 2130969034, 2130969035, 2130969039, 2130969052, 2130969073, 2130969188, 2130969282, 2130969328, 2130969336, 2130969337, 2130969428, 2130969432, 2130969549, 2130969562};
    /**
     * A single-element array: index 0 is the only valid index, and any loop over it runs exactly
     * once. The same value 16842931 also opens resourceIdsBigG1, resourceIdsBigC2 and
     * resourceIdsQ4, but each of those is a separate array object.
     */
    public static int[] resourceIdsB = {16842931};
    public static int[] resourceIdsC = {16843071};
    /**
     * A zero-length array, not null. Its length is 0, so a for-each loop over it runs no
     * iterations and any indexed read throws ArrayIndexOutOfBoundsException. Code that takes
     * element 0 without checking the length fails here.
     */
    public static int[] resourceIdsD = new int[0];
    /**
     * Five of these six values also appear in resourceIdsA: 2130968636, 2130968643, 2130969021,
     * 2130969432 and 2130969562. They sit at different positions there, for example 2130969021 is
     * index 3 here but index 13 in resourceIdsA, so positions cannot be carried from one array to
     * the other.
     */
    public static int[] resourceIdsE = {2130968636, 2130968643, 2130968763, 2130969021, 2130969432, 2130969562};
    public static int[] resourceIdsF = {2130968938, 2130969058};
    public static int[] resourceIdsG = {16842994, 2130968697, 2130968698, 2130969177, 2130969178, 2130969278, 2130969385, 2130969389};
    /**
     * Holds exactly the same six values in the same order as resourceIdsBigM5, but they are two
     * distinct arrays. Arrays.equals on them returns true while == returns false, and writing an
     * element of one leaves the other unchanged.
     */
    public static int[] resourceIdsH = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] resourceIdsI = {16842960, 16843161};
    public static int[] resourceIdsJ = {16843161, 16843849, 16843850, 16843851};
    public static int[] resourceIdsK = {16842964, 16843919, 16844096, 2130968916, 2130968939, 2130969167, 2130969168, 2130969418};
    /**
     * The four values are not contiguous: 2130969414 is absent. The element at index 2 is
     * therefore 2130969415 and not the value two above index 0.
     */
    public static int[] resourceIdsT = {2130969412, 2130969413, 2130969415, 2130969416};
    public static int[] resourceIdsU = {2130969164, 2130969165, 2130969166};
    public static int[] resourceIdsY = {16843033, 2130969403, 2130969547, 2130969548};
    public static int[] resourceIdsZ = {16843074, 2130969543, 2130969544, 2130969545};
    /**
     * Starts with 16842804, the same first element as resourceIdsBigB, resourceIdsR0,
     * resourceIdsBigT3, resourceIdsBigX7 and resourceIdsC8. Equal first elements say nothing about
     * the rest: here index 1 is 16843117, while in resourceIdsBigB index 1 is 2130968630.
     */
    public static int[] resourceIdsBigA = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] resourceIdsBigB = {16842804, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968897, 2130968898, 2130968899, 2130968900, 2130968902, 2130968903, 2130968904, 2130968905, 2130968920, 2130968970, 2130969001, 2130969010, 2130969099, 2130969170, 2130969478, 2130969527};
    /**
     * The longest array in the class. Apart from its first two entries, it runs through long
     * stretches of values that rise by one, with gaps between stretches. Every value is greater
     * than the one before it, so inserting a new element anywhere but its sorted position would
     * break that order and shift the index of every later element.
     */
    public static int[] resourceIdsBigC = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968629, 2130968672, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968700, 2130968701, 2130968717, 2130968727, 2130968776, 2130968777, 2130968778, 2130968780, 2130968781, 2130968782, 2130968783, 2130968800, 2130968802, 2130968813, 2130968840, 2130968881, 2130968882, 2130968883, 2130968887, 2130968892, 2130968909, 2130968910, 2130968913, 2130968914, 2130968915, 2130969034, 2130969050, 2130969173, 2130969174, 2130969175, 2130969176, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969306, 2130969307, 2130969308, 2130969327, 2130969329, 2130969341, 2130969343, 2130969344, 2130969345, 2130969362, 2130969363, 2130969364, 2130969365, 2130969399, 2130969400, 2130969439, 2130969501, 2130969503, 2130969504, 2130969505, 2130969507, 2130969508, 2130969509, 2130969510, 2130969516, 2130969517, 2130969564, 2130969565, 2130969567, 2130969568, 2130969602, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620};
    public static int[] resourceIdsBigD = {2130968637, 2130968647, 2130968648, 2130968650, 2130968651, 2130968652, 2130969036, 2130969037, 2130969236, 2130969288, 2130969598, 2130969599};
    public static int[] resourceIdsBigQ = {16843065, 2130969026, 2130969053, 2130969246, 2130969378, 2130969380, 2130969578, 2130969581, 2130969583};
    public static int[] resourceIdsBigR = {2130968645, 2130968916, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130969029, 2130969281, 2130969299, 2130969301, 2130969302};
    public static int[] resourceIdsBigS = {16843072, 2130969067};
    public static int[] resourceIdsBigT = {16843039, 16843040, 16843840, 2130968645, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969016, 2130969193, 2130969194, 2130969195, 2130969299, 2130969301, 2130969302, 2130969305, 2130969372, 2130969375};
    public static int[] resourceIdsP0 = {2130968617};
    /**
     * The first two elements, 16843071 and 16843072, are also the single element of resourceIdsC
     * and the first element of resourceIdsBigS. The tail overlaps resourceIdsY5, which lists
     * 2130968831 through 2130968837 without gaps, while this array lacks 2130968833 and
     * 2130968836.
     */
    public static int[] resourceIdsQ0 = {16843071, 16843072, 2130968704, 2130968705, 2130968706, 2130968708, 2130968709, 2130968710, 2130968831, 2130968832, 2130968834, 2130968835, 2130968837};
    public static int[] resourceIdsR0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968720, 2130968721, 2130968725, 2130968726, 2130968728, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968743, 2130968744, 2130968745, 2130968747, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968930, 2130969027, 2130969040, 2130969044, 2130969352, 2130969372, 2130969375, 2130969382, 2130969518, 2130969528};
    public static int[] resourceIdsH1 = {2130968719, 2130968739, 2130968740, 2130968741, 2130969366, 2130969390, 2130969391};
    public static int[] resourceIdsP1 = {2130969054, 2130969056, 2130969057};
    public static int[] resourceIdsQ1 = {2130968752, 2130968755};
    public static int[] resourceIdsT1 = {2130968753, 2130969224, 2130969369};
    public static int[] resourceIdsX1 = {2130968767, 2130968768, 2130968769, 2130968838, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968955, 2130969012, 2130969239, 2130969357, 2130969359, 2130969419, 2130969549, 2130969551, 2130969552, 2130969559, 2130969563};
    public static int[] resourceIdsY1 = {2130969108, 2130969109};
    public static int[] resourceIdsZ1 = {16843173, 16843551, 16844359, 2130968618, 2130969095};
    public static int[] resourceIdsBigA1 = {16843015, 2130968695, 2130968702, 2130968703};
    /**
     * resourceIdsBigB1 and resourceIdsBigE1 share most of their entries. resourceIdsBigE1 adds
     * 16843189, 16843190 and 2130968880 and lacks the final 2130969603. Because of these inserts,
     * a shared value such as 16843551 sits at index 13 here but index 15 in resourceIdsBigE1.
     */
    public static int[] resourceIdsBigB1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968621, 2130968654, 2130968655, 2130968656, 2130968713, 2130968820, 2130968821, 2130968896, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969272, 2130969273, 2130969314, 2130969321, 2130969587, 2130969589, 2130969603};
    public static int[] resourceIdsBigC1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968654, 2130968655, 2130968656, 2130968713, 2130968817, 2130968820, 2130968821, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969102, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969163};
    public static int[] resourceIdsBigD1 = {2130968823, 2130969325};
    /**
     * Compared with resourceIdsBigB1, this array keeps the same sorted order. The extra values
     * 16843189 and 16843190 fall between 16843072 and 16843551, and 2130968880 falls between
     * 2130968821 and 2130968896.
     */
    public static int[] resourceIdsBigE1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968621, 2130968654, 2130968655, 2130968656, 2130968713, 2130968820, 2130968821, 2130968880, 2130968896, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969272, 2130969273, 2130969314, 2130969321, 2130969587, 2130969589};
    public static int[] resourceIdsBigF1 = {2130969094, 2130969417};
    public static int[] resourceIdsBigG1 = {16842931, 2130969105, 2130969106, 2130969107, 2130969152, 2130969161, 2130969162};
    public static int[] resourceIdsBigH1 = {2130968628, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968869, 2130968870};
    public static int[] resourceIdsBigI1 = {2130968626, 2130968627, 2130968653, 2130968775, 2130968901, 2130969015, 2130969398, 2130969531};
    public static int[] resourceIdsBigJ1 = {2130968916};
    public static int[] resourceIdsBigK1 = {2130968766, 2130968916, 2130968949, 2130969027, 2130969382, 2130969386};
    public static int[] resourceIdsBigL1 = {2130968657, 2130968658};
    public static int[] resourceIdsBigO1 = {16842766, 2130968645, 2130968646, 2130968671, 2130968916, 2130968930, 2130968961, 2130968962, 2130969027, 2130969038, 2130969238, 2130969335, 2130969352, 2130969372, 2130969375, 2130969382, 2130969595};
    public static int[] resourceIdsE2 = {2130968657};
    public static int[] resourceIdsG2 = {2130969084, 2130969171};
    public static int[] resourceIdsJ2 = {2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008};
    public static int[] resourceIdsK2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969000, 2130969009, 2130969010, 2130969011, 2130969594};
    public static int[] resourceIdsL2 = {16843017, 16843264, 2130969013};
    /**
     * This array and resourceIdsQ2 share their first and last values. The middle value 16842960
     * here moves 16842961 to index 2, while in resourceIdsQ2 the same 16842961 is at index 1.
     */
    public static int[] resourceIdsP2 = {16842755, 16842960, 16842961};
    public static int[] resourceIdsQ2 = {16842755, 16842961};
    public static int[] resourceIdsR2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] resourceIdsS2 = {16843173, 16844052};
    public static int[] resourceIdsT2 = {2130968620, 2130968689, 2130968839, 2130968859, 2130969297, 2130969353, 2130969354, 2130969355, 2130969605};
    public static int[] resourceIdsU2 = {2130969193, 2130969194, 2130969195, 2130969299, 2130969301, 2130969302, 2130969305};
    public static int[] resourceIdsV2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968861, 2130969014, 2130969272, 2130969274, 2130969587, 2130969589};
    /**
     * Its first sixteen elements match those of resourceIdsY2 position for position. The last four
     * differ: here they are 2130969607 to 2130969610, while resourceIdsY2 ends with 2130969606 to
     * 2130969609. So index 16 holds 2130969607 here but 2130969606 there.
     */
    public static int[] resourceIdsW2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968861, 2130969014, 2130969272, 2130969274, 2130969587, 2130969589, 2130969607, 2130969608, 2130969609, 2130969610};
    public static int[] resourceIdsX2 = {2130968861, 2130968896, 2130969014, 2130969092, 2130969274, 2130969314, 2130969316, 2130969317, 2130969318, 2130969319, 2130969392, 2130969587};
    /**
     * resourceIdsV2 lists 16843552 and 16843553 between 16843551 and 16843554, where this array
     * does not. Although both arrays begin alike, their shared tail values therefore sit two
     * indexes lower here than in resourceIdsV2.
     */
    public static int[] resourceIdsY2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968861, 2130969014, 2130969272, 2130969274, 2130969587, 2130969589, 2130969606, 2130969607, 2130969608, 2130969609};
    public static int[] resourceIdsZ2 = {2130969014, 2130969274, 2130969275, 2130969276, 2130969290, 2130969292, 2130969293, 2130969591, 2130969592, 2130969593};
    public static int[] resourceIdsBigA2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968654, 2130968655, 2130968656, 2130968713, 2130968820, 2130968821, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969237, 2130969241, 2130969245, 2130969249};
    public static int[] resourceIdsBigB2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968885, 2130968890, 2130969242, 2130969381};
    public static int[] resourceIdsBigC2 = {16842931, 16842996, 16842997, 16843137};
    public static int[] resourceIdsBigD2 = {2130969051, 2130969055};
    public static int[] resourceIdsBigE2 = {16843436, 16843437};
    public static int[] resourceIdsBigF2 = {2130968638, 2130968639, 2130968640, 2130968641};
    public static int[] resourceIdsBigG2 = {2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201};
    public static int[] resourceIdsBigH2 = {16843296, 2130969387, 2130969388};
    public static int[] resourceIdsBigL2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968645, 2130968646, 2130968847, 2130968916, 2130969039, 2130969041, 2130969042, 2130969043, 2130969045, 2130969046, 2130969352, 2130969372, 2130969375, 2130969420, 2130969421};
    public static int[] resourceIdsF3 = {2130968718, 2130969366, 2130969391};
    public static int[] resourceIdsJ3 = {16843277, 2130968871, 2130968872, 2130968873, 2130968874, 2130969287, 2130969342, 2130969625, 2130969626, 2130969627};
    public static int[] resourceIdsS3 = {16843191, 16843192, 16843193, 16843194, 2130969065, 2130969077, 2130969078, 2130969085, 2130969086, 2130969090};
    public static int[] resourceIdsBigD3 = {16843237, 2130968707, 2130968720, 2130968722, 2130968723, 2130968724, 2130968725, 2130969352, 2130969372, 2130969375, 2130969414, 2130969420, 2130969421};
    public static int[] resourceIdsE3 = {2130968702, 2130968712, 2130969596};
    public static int[] resourceIdsBigI3 = {2130968886, 2130968888, 2130968889, 2130968891, 2130969100};
    /**
     * Same as resourceIdsE3 without its middle value 2130968712. Its last value, 2130969596, is
     * also the single element of resourceIdsBigQ5, so the same value is at index 1 here, index 2
     * in resourceIdsE3 and index 0 in resourceIdsBigQ5.
     */
    public static int[] resourceIdsJ3b = {2130968702, 2130969596};
    public static int[] resourceIdsBigM3 = {2130969372, 2130969375};
    /**
     * Differs from resourceIdsBigT3 only at index 0, 16843958 here against 16842804 there. Indexes
     * 1 and 2 hold the same values in both arrays.
     */
    public static int[] resourceIdsBigP3 = {16843958, 16844159, 2130969170};
    public static int[] resourceIdsBigT3 = {16842804, 16844159, 2130969170};
    public static int[] resourceIdsBigX3 = {2130968754, 2130969093};
    public static int[] resourceIdsBigY3 = {2130969189, 2130969191, 2130969281, 2130969429, 2130969550};
    public static int[] resourceIdsE4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] resourceIdsF4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968619, 2130968824, 2130969045, 2130969046, 2130969289, 2130969379, 2130969570};
    public static int[] resourceIdsG4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969334, 2130969422};
    public static int[] resourceIdsH4 = {2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255};
    public static int[] resourceIdsI4 = {2130968621, 2130968896, 2130969271, 2130969273, 2130969314, 2130969587};
    public static int[] resourceIdsJ4 = {2130969291, 2130969294};
    public static int[] resourceIdsK4 = {2130968624, 2130968860, 2130969102, 2130969257, 2130969272, 2130969383};
    public static int[] resourceIdsL4 = {2130968875, 2130969103};
    public static int[] resourceIdsM4 = {2130969475, 2130969476, 2130969477};
    public static int[] resourceIdsN4 = {16843093, 16843097, 16843173, 2130969192, 2130969372};
    public static int[] resourceIdsO4 = {2130968645, 2130968916, 2130969063, 2130969064, 2130969069, 2130969070, 2130969074, 2130969075, 2130969076, 2130969088, 2130969089, 2130969090, 2130969098, 2130969243};
    public static int[] resourceIdsP4 = {2130969020, 2130969072, 2130969244, 2130969299, 2130969305};
    public static int[] resourceIdsQ4 = {16842931, 16842964, 16842973, 16843039, 2130968674, 2130968888, 2130968889, 2130968907, 2130968916, 2130969020, 2130969064, 2130969066, 2130969068, 2130969069, 2130969070, 2130969071, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969087, 2130969090, 2130969091, 2130969243, 2130969372, 2130969375, 2130969423, 2130969424, 2130969425, 2130969426, 2130969571};
    public static int[] resourceIdsBigY4 = {2130968751, 2130969469};
    public static int[] resourceIdsBigZ4 = {2130968893, 2130968894, 2130968895, 2130969169, 2130969233, 2130969240, 2130969277, 2130969285, 2130969295, 2130969572, 2130969573, 2130969576};
    public static int[] resourceIdsA5 = {16843126, 16843465, 2130969296};
    public static int[] resourceIdsB5 = {2130969411};
    public static int[] resourceIdsC5 = {16842972, 16843551, 2130969141, 2130969272, 2130969603};
    public static int[] resourceIdsD5 = {2130969224};
    public static int[] resourceIdsF5 = {2130969247, 2130969597};
    public static int[] resourceIdsG5 = {2130969298, 2130969304};
    public static int[] resourceIdsH5 = {16842948, 16842987, 16842993, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130969104, 2130969351, 2130969397, 2130969404};
    public static int[] resourceIdsI5 = {2130969059};
    public static int[] resourceIdsK5 = {2130968664};
    public static int[] resourceIdsM5 = {16842970, 16843039, 16843296, 16843364, 2130968756, 2130968816, 2130968876, 2130969017, 2130969047, 2130969101, 2130969338, 2130969339, 2130969360, 2130969361, 2130969427, 2130969436, 2130969604};
    public static int[] resourceIdsN5 = {2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852};
    public static int[] resourceIdsY5 = {2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130969372, 2130969375, 2130969420, 2130969421};
    public static int[] resourceIdsZ5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969018, 2130969019, 2130969096, 2130969097, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969540, 2130969541, 2130969542, 2130969546, 2130969578, 2130969579, 2130969580, 2130969582};
    public static int[] resourceIdsBigA5 = {2130969394, 2130969395, 2130969396};
    public static int[] resourceIdsBigB5 = {16843039, 2130968610, 2130968622, 2130968642, 2130968645, 2130968646, 2130968916, 2130969234};
    public static int[] resourceIdsBigK5 = {16842930, 16843126, 16843131, 16843362, 2130969328};
    public static int[] resourceIdsBigL5 = {16842960, 2130968822};
    /**
     * Identical in content and order to resourceIdsH. Because the two are separate objects,
     * keeping them in step after a runtime edit means writing to both.
     */
    public static int[] resourceIdsBigM5 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] resourceIdsBigN5 = {16843161};
    public static int[] resourceIdsBigO5 = {2130968877};
    public static int[] resourceIdsBigP5 = {16843044, 16843045, 16843074, 2130969384, 2130969402, 2130969437, 2130969438, 2130969440, 2130969537, 2130969538, 2130969539, 2130969577, 2130969584, 2130969585};
    public static int[] resourceIdsBigQ5 = {2130969596};
    public static int[] resourceIdsBigR5 = {16842754, 16842994, 16843087};
    /**
     * Rises by one from 2130969441 at index 0 to 2130969462 at index 21. It then skips 2130969463
     * and 2130969465, so index 22 holds 2130969464 and index 23 holds 2130969466. An index cannot
     * be computed as value minus 2130969441 past index 21.
     */
    public static int[] resourceIdsBigS5 = {2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969464, 2130969466, 2130969467, 2130969468};
    public static int[] resourceIdsT6 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969001, 2130969010, 2130969478, 2130969527};
    public static int[] resourceIdsBigH6 = {2130969522};
    public static int[] resourceIdsBigJ6 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968940, 2130969022, 2130969023, 2130969024, 2130969025, 2130969030, 2130969031, 2130969032, 2130969033, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969322, 2130969323, 2130969324, 2130969331, 2130969332, 2130969333, 2130969372, 2130969375, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969433, 2130969434, 2130969435};
    public static int[] resourceIdsBigX7 = {16842804, 2130968928, 2130968929};
    public static int[] resourceIdsB8 = {16842927, 16843072, 2130968696, 2130968764, 2130968765, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130969188, 2130969190, 2130969235, 2130969243, 2130969279, 2130969280, 2130969328, 2130969428, 2130969430, 2130969431, 2130969549, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969560, 2130969561};
    public static int[] resourceIdsC8 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968645};
    /**
     * All eleven values also appear in resourceIdsV2, in the same relative order, but at other
     * indexes. For example 16843552 is index 0 here and index 1 in resourceIdsV2.
     */
    public static int[] resourceIdsD8 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static int[] resourceIdsE8 = {16842960, 2130968635, 2130968818, 2130968819, 2130968911, 2130969103, 2130969269, 2130969314, 2130969405, 2130969586, 2130969588};
    public static int[] resourceIdsF8 = {2130968822, 2130969347, 2130969348, 2130969349, 2130969350};
    public static int[] resourceIdsG8 = {16842752, 16842970, 2130969300, 2130969303, 2130969529};
    public static int[] resourceIdsH8 = {16842964, 2130968645, 2130968646};
    public static int[] resourceIdsI8 = {16842948};
    /**
     * The last field initialized during class setup, since Java runs static initializers in
     * textual order. Its three values rise from 16842960 to 16842995, and 16842960 also occurs in
     * resourceIdsI, resourceIdsP2 and several other arrays.
     */
    public static int[] resourceIdsJ8 = {16842960, 16842994, 16842995};
}
