/**
 * Static data for three item categories, weapons, treasures and stones, where an item id is the
 * row index into each of that category's parallel tables: texts, stats and twelve-slot attribute
 * rows. The loot tables map a group number from 0 to 5 to the ids each group yields per category;
 * group 3, for instance, gives weapon 2, treasures 0 and 2 and stone 2.
 */
public final class ItemTable {

	/** 武器: 名称, 描述, 副标题 **/
	public static final String[][] weaponTexts = new String[][]{
		{"Kiem Sat", "thanh kiem bang sat ", "vu khi "},
		{"Thuong Bang", "cay thuong lanh nhu bang ", "vu khi "},
		{"Giap Da", "bo giap bang da thu ", "phong cu "},
	};

	/** 武器: HP, 攻击, 等级, 防御(0 可附带特效) **/
	public static final short[][] weaponStats = new short[][]{
		{0, 12, 1, 0},
		{0, 20, 3, 0},
		{30, 4, 2, 8},
	};

	/** 武器属性, 4 攻击, 7 移动速度比率 **/
	public static final short[][] weaponAttributes = new short[][]{
		{0, 0, 0, 0, 12, 0, 0, 100, 0, 0, 0, 0},
		{0, 0, 0, 0, 20, 0, 0, 90, 0, 0, 0, 0},
		{30, 0, 0, 0, 4, 8, 0, 80, 0, 0, 0, 0},
	};

	/** 宝箱: 名称, 描述, 副标题(宝箱为掉落组编号) **/
	public static final String[][] treasureTexts = new String[][]{
		{"Ngoc Mau", "hoi phuc mau ", "bao vat "},
		{"Ruong Vang", "ruong bau bang vang ", "1"},
		{"Bua Ho Menh", "la bua bao ve chu nhan ", "bao vat "},
	};

	/** 宝箱: HP, 攻击, 等级, 类型(1 4 普通, 2 宝箱) **/
	public static final short[][] treasureStats = new short[][]{
		{50, 0, 1, 1},
		{0, 0, 2, 2},
		{20, 5, 3, 3},
	};

	/**
	 * Same twelve-slot layout as weaponAttributes; slots 0 and 4 repeat the HP and attack columns
	 * of treasureStats.
	 */
	public static final short[][] treasureAttributes = new short[][]{
		{50, 0, 0, 0, 0, 0, 0, 100, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 100, 0, 0, 0, 0},
		{20, 0, 0, 0, 5, 0, 0, 100, 0, 0, 0, 0},
	};

	/** 升级属性石: 名称, 描述, 副标题 **/
	public static final String[][] stoneTexts = new String[][]{
		{"Da Cong", "tang cong kich ", "da "},
		{"Da Thu", "tang phong ngu ", "da "},
		{"Da Mau", "tang mau ", "da "},
	};

	/** 升级属性石: 0 HP, 1 防御, 2 等级, 6 攻击 **/
	public static final short[][] stoneStats = new short[][]{
		{0, 0, 1, 0, 0, 0, 5},
		{0, 5, 1, 0, 0, 0, 0},
		{25, 0, 1, 0, 0, 0, 0},
	};

	/**
	 * Slot 0 repeats stoneStats column 0, slot 4 column 6 and slot 5 column 1, so row 0 puts its 5
	 * in slot 4.
	 */
	public static final short[][] stoneAttributes = new short[][]{
		{0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0},
		{25, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
	};

	/** 掉落组 0 到 5 **/
	public static final short[][] lootWeapons = new short[][]{
		{0},
		{0, 1},
		{1},
		{2},
		{1, 2},
		{0, 1, 2},
	};

	/**
	 * Indexed by the same group number as lootWeapons and lootStones.
	 */
	public static final short[][] lootTreasures = new short[][]{
		{0},
		{0},
		{2},
		{0, 2},
		{2},
		{0, 1},
	};

	public static final short[][] lootStones = new short[][]{
		{0},
		{1, 2},
		{0, 1},
		{2},
		{0, 2},
		{0, 1, 2},
	};
}
