/**
 * Models one inventory item as a short array whose category and row id select entries in
 * ItemTable's text and stat tables. create fills those slots and, for weapons and treasures,
 * copies a stat row into the item's own bonusStats; the getters then switch on category to read
 * names, descriptions and bonuses from the matching table. createLoot builds fresh items for a
 * loot type, and describe turns an item into display text, including a treasure's loot list and
 * rate range. applyEnhancement scales bonusStats by a random percentage from lootRates and may
 * pick a special effect that describe later reports.
 */
public final class Item {

	/**
	 * Category codes kept in slot 0; each getter below switches on them to choose which table to
	 * read.
	 */
	private static final short CATEGORY_WEAPON = 0; // 武器
	private static final short CATEGORY_TREASURE = 1; // 宝箱
	private static final short CATEGORY_BONUS = 2; // 升级属性石(攻防HP)
	private static final short INDEX_CATEGORY = 0;
	private static final short INDEX_ID = 1;
	private static final short INDEX_KEY = 3;
	private static final short INDEX_LEVEL = 4;
	private static final short INDEX_COST = 5;
	private static final short INDEX_ENHANCEMENT_RATE = 7;
	private static final short INDEX_SPECIAL_EFFECT = 8;
	private static final short INDEX_SPECIAL_EFFECT_DURATION = 9;
	private static final short INDEX_FREEZE_DURATION = 10;

	/**
	 * Columns of the per-category text tables: 0 name, 1 description, 2 subtitle.
	 */
	private static final int FIELD_WEAPON_NAME = 0;
	private static final int FIELD_WEAPON_DESCRIPTION = 1;
	private static final int FIELD_WEAPON_SUBTITLE = 2;
	/**
	 * Columns of weaponStats and treasureStats rows; stone rows are read at other columns: 0 for
	 * HP, 1 for defense, 2 for getStatBonus and 6 for attack.
	 */
	private static final int FIELD_WEAPON_HP = 0;
	private static final int FIELD_WEAPON_ATTACK = 1;
	private static final int FIELD_WEAPON_LEVEL = 2;
	private static final int FIELD_WEAPON_DEFENSE = 3;
	/**
	 * Indexes bonusStats, not the stats tables; describe multiplies this value by the enhancement
	 * rate.
	 */
	private static final int INDEX_ATTACK = 4;
	
	/**
	 * Slots used: 0 category, 1 id, 3 key, 4 level, 5 cost, 7 enhancement rate, 8 effect type, 9 effect
	 * duration, 10 freeze duration.
	 */
	public short[] attributes = new short[12];
	/**
	 * Private copy of a weapon or treasure attribute row, made by create and left all zero for
	 * stones. The source row must have at least 12 entries or the copy throws. applyEnhancement
	 * scales it in place, and getStats hands it out only for weapons.
	 */
	public short[] bonusStats = new short[12];
	
	public final short getCategory(){
		return attributes[INDEX_CATEGORY];
	}
	public final short getIndex(){
		return attributes[INDEX_ID];
	}

	/**
	 * Every lookup uses slot 1 as a row index, so an id outside the table throws
	 * ArrayIndexOutOfBoundsException; an unknown category yields a fixed fallback name instead.
	 */
	public final String getName(){
		StringBuffer name = new StringBuffer();
		switch(attributes[INDEX_CATEGORY]){
			case CATEGORY_WEAPON:{
				name.append(ItemTable.weaponTexts[attributes[INDEX_ID]][FIELD_WEAPON_NAME]);
				break;
			}
			case CATEGORY_BONUS:{
				name.append(ItemTable.stoneTexts[attributes[INDEX_ID]][FIELD_WEAPON_NAME]);
				break;
			}
			case CATEGORY_TREASURE:{
				name.append(ItemTable.treasureTexts[attributes[INDEX_ID]][FIELD_WEAPON_NAME]);
				break;
			}
			default:{
				name.append("khong menh danh ");
			}
		}
		return name.toString();
	}
	
	/**
	 * Same dispatch as getName, on column 1.
	 */
	private String getDescription(){
		switch(attributes[INDEX_CATEGORY]){
			case CATEGORY_WEAPON:{
				return ItemTable.weaponTexts[attributes[INDEX_ID]][FIELD_WEAPON_DESCRIPTION];
			}
			case CATEGORY_BONUS:{
				return ItemTable.stoneTexts[attributes[INDEX_ID]][FIELD_WEAPON_DESCRIPTION];
			}
			case CATEGORY_TREASURE:{
				return ItemTable.treasureTexts[attributes[INDEX_ID]][FIELD_WEAPON_DESCRIPTION];
			}
			default:{
				return "vo mieu ta ";
			}
		}
	}
	
	/*
	 * 第三列文本, 宝箱用它作为掉落组编号
	 */
	public final String getSubtitle(){
		// For treasures shown in mode 2, describe parses this value with Integer.parseInt, so
		// their column must hold a decimal loot type.
		switch(attributes[INDEX_CATEGORY]){
			case CATEGORY_WEAPON:{
				return ItemTable.weaponTexts[attributes[INDEX_ID]][FIELD_WEAPON_SUBTITLE];
			}
			case CATEGORY_BONUS:{
				return ItemTable.stoneTexts[attributes[INDEX_ID]][FIELD_WEAPON_SUBTITLE];
			}
			case CATEGORY_TREASURE:{
				return ItemTable.treasureTexts[attributes[INDEX_ID]][FIELD_WEAPON_SUBTITLE];
			}
			default:{
				return "vo mieu ta ";
			}
		}
	}
	
	/**
	 * Stones keep attack in column 6 of stoneStats rather than column 1; unknown categories get
	 * -1.
	 */
	public final short getAttackBonus(){
		switch (attributes[INDEX_CATEGORY]) {
		case CATEGORY_WEAPON:
			return ItemTable.weaponStats[attributes[INDEX_ID]][FIELD_WEAPON_ATTACK];
		case CATEGORY_TREASURE:
			return ItemTable.treasureStats[attributes[INDEX_ID]][FIELD_WEAPON_ATTACK];
		case CATEGORY_BONUS:
			return ItemTable.stoneStats[attributes[INDEX_ID]][6];
		default:
			return -1;
		}
	}
	
	/**
	 * For treasures this value also selects the display form in describe.
	 */
	public final short getDefenseBonus(){
		switch (attributes[INDEX_CATEGORY]) {
		case CATEGORY_WEAPON:
			return ItemTable.weaponStats[attributes[INDEX_ID]][FIELD_WEAPON_DEFENSE];
		case CATEGORY_TREASURE:
			return ItemTable.treasureStats[attributes[INDEX_ID]][FIELD_WEAPON_DEFENSE];
		case CATEGORY_BONUS:
			return ItemTable.stoneStats[attributes[INDEX_ID]][1];
		default:
			return -1;
		}
	}
	
	public final short getHpBonus(){
		switch (attributes[INDEX_CATEGORY]) {
		case CATEGORY_WEAPON:
			return ItemTable.weaponStats[attributes[INDEX_ID]][FIELD_WEAPON_HP];
		case CATEGORY_TREASURE:
			return ItemTable.treasureStats[attributes[INDEX_ID]][FIELD_WEAPON_HP];
		case CATEGORY_BONUS:
			return ItemTable.stoneStats[attributes[INDEX_ID]][0];
		// Code 3 reports no HP bonus as 0, unlike the -1 that other unknown codes get.
		case 3:
			return 0;
		default:
			return -1;
		}
	}
	
	/**
	 * Reads column 2 of the row chosen by the item's own category; describe prints it after the
	 * level text.
	 */
	public final short getStatBonus(int category){
		switch (attributes[INDEX_CATEGORY]) {
		case CATEGORY_WEAPON:
			return ItemTable.weaponStats[attributes[INDEX_ID]][FIELD_WEAPON_LEVEL];
		case CATEGORY_TREASURE:
			return ItemTable.treasureStats[attributes[INDEX_ID]][FIELD_WEAPON_LEVEL];
		case CATEGORY_BONUS:
			return ItemTable.stoneStats[attributes[INDEX_ID]][2];
		default:
			return -1;
		}
	}
	
	/**
	 * Weapons return their own bonusStats, so a caller's edits change this item. Treasures and
	 * stones return the table row itself, shared by every item with that id. Unknown categories
	 * return null.
	 */
	public final short[] getStats(){
		switch (attributes[INDEX_CATEGORY]) {
		case CATEGORY_WEAPON:
			return bonusStats;
		case CATEGORY_TREASURE:
			return ItemTable.treasureAttributes[attributes[INDEX_ID]];
		case CATEGORY_BONUS:
			return ItemTable.stoneAttributes[attributes[INDEX_ID]];
		default:
			return null;
		}
	}
	
	/**
	 * Compares by getName, so two distinct items with the same name, such as two copies of one
	 * weapon with different enhancements, are equal; null fails the instanceof test.
	 */
	public final boolean equals(Object o){
		if(!(o instanceof Item)){
			return false;
		}
		if(this == o || getName().equals(((Item)o).getName())){
			return true;
		}
		return false;
	}
	
	/**
	 * The key packs the category above bit 12 and the id below it: category 1, id 5 gives (1 <<
	 * 12) | 5 = 4101. Ids above 4095 spill into the category bits. Stones get no stat copy and
	 * keep level and cost at 0.
	 */
	public static Item create(short category, short index){
		Item item = new Item();
		item.attributes[INDEX_CATEGORY] = category;
		item.attributes[INDEX_ID] = index;
		item.attributes[INDEX_KEY] = (short)((category << 12) | index);
		if(item.attributes[INDEX_CATEGORY] == CATEGORY_WEAPON){
			System.arraycopy(ItemTable.weaponAttributes[item.attributes[INDEX_ID]], 0, item.bonusStats, 0, item.bonusStats.length);
			item.attributes[INDEX_LEVEL] = 1;
			item.attributes[INDEX_COST] = 10;
		}else if(item.attributes[INDEX_CATEGORY] == CATEGORY_TREASURE){
			System.arraycopy(ItemTable.treasureAttributes[item.attributes[INDEX_ID]], 0, item.bonusStats, 0, item.bonusStats.length);
			item.attributes[INDEX_LEVEL] = 1;
			item.attributes[INDEX_COST] = 6;
		}
		return item;
	}
	
	public final short getKey(){
		return attributes[INDEX_KEY];
	}
	
	/**
	 * Same test as equals, but throws NullPointerException when either argument is null.
	 */
	public static final boolean isSameName(Item item1, Item item2){
		if(item1.getName().equals(item2.getName())){
			return true;
		}
		return false;
	}
	
	/** 属性增益 **/
	private static final int[][] lootRates = new int[][]{
		//加成值, 随机范围
		{50, 41},
		{40, 41},
		{30, 31},
		{30, 21},
		{30, 26},
		{30, 31},
	};
	
	/**
	 * Lists weapons, then treasures, then stones for the given loot type, each a new Item from
	 * create. type must index all three ItemTable loot arrays, and an empty group adds nothing.
	 */
	public static final Item[] createLoot(byte type){
		int weaponCount = ItemTable.lootWeapons[type].length;
		int treasureCount = ItemTable.lootTreasures[type].length;
		int stoneCount = ItemTable.lootStones[type].length;
		Item[] loots = new Item[weaponCount + treasureCount + stoneCount];
		int index = 0;
		for (int i = 0; i < weaponCount; i++) {
			loots[index++] = Item.create(Item.CATEGORY_WEAPON, ItemTable.lootWeapons[type][i]);
		}
		for (int i = 0; i < treasureCount; i++) {
			loots[index++] = Item.create(Item.CATEGORY_TREASURE, ItemTable.lootTreasures[type][i]);
		}
		for (int i = 0; i < stoneCount; i++) {
			loots[index++] = Item.create(Item.CATEGORY_BONUS, ItemTable.lootStones[type][i]);
		}
		return loots;
	}
	
	/*
	 * 取得物品详细描述
	 */
	final String describe(boolean isDetailed){
		// The detailed text separates parts with "& ", the short form uses spaces and leads with
		// the item name; both compute the same numbers.
		StringBuffer sb = new StringBuffer();
		Item item = this;
		// Stones and unknown categories fall through to the final return and yield an empty
		// string.
		switch(item.getCategory()){
		case CATEGORY_WEAPON:
			if(isDetailed){
				sb.append("can cap  ").append(item.getStatBonus(2));
				//强化效果
				if(item.attributes[INDEX_ENHANCEMENT_RATE] != 0){
					sb.append("& tru di dong toc ty so ben ngoai tat ca thuoc tinh ngach ngoai cung them duoc lieu ")
					  .append(item.attributes[INDEX_ENHANCEMENT_RATE]).append("% ");
					// Effects are described only for weapons whose defense column is 0, the same
					// test applyEnhancement uses when assigning one.
					if(ItemTable.weaponStats[item.attributes[INDEX_ID]][FIELD_WEAPON_DEFENSE] == 0){
						switch(item.attributes[INDEX_SPECIAL_EFFECT]){
						case 0: //毒
							// Per-second poison damage is attack times rate over 100, raised to at
							// least 1: attack 5 at rate 15 gives 75 / 100 = 0, shown as 1.
							sb.append("& phu them doc hieu qua , khien cho dich nhan bi keo dai ton thuong , xuc phat ty  le : ")
							  .append(item.attributes[INDEX_ENHANCEMENT_RATE]).append("% ").append("& keo dai thoi gian : ")
							  .append(item.attributes[INDEX_SPECIAL_EFFECT_DURATION]).append("giay ").append("& moi giay ton thuong : ")
							  .append((item.bonusStats[INDEX_ATTACK] * item.attributes[INDEX_ENHANCEMENT_RATE] / 100) == 0 ? 
										//攻击数值*百分比(至少1点伤害)
										1 : (item.bonusStats[INDEX_ATTACK] * item.attributes[INDEX_ENHANCEMENT_RATE] / 100));
							break;
						case 1: //爆
							// Burst damage is attack shifted left once, so attack 12 is shown as
							// 24.
							sb.append("& phu them no tung hieu qua , trong nhay mat doi dich nguoi tao thanh cao ngach ton thuong , xuc phat ty le : ")
							  .append(item.attributes[INDEX_ENHANCEMENT_RATE]).append("& tao thanh ")
							  .append(item.bonusStats[INDEX_ATTACK] << 1).append("bi thuong . ");
							break;
						case 2: //冻
							// Freeze damage uses the same product without the minimum, so attack 5
							// at rate 15 shows 0.
							sb.append("& phu them dong bang hieu qua , ty le nhat dinh khien cho dich nhan dong bang , xuc phat ty le : ")
							  .append(item.attributes[INDEX_ENHANCEMENT_RATE]).append("& keo dai thoi gian : ")
							  .append(item.attributes[INDEX_FREEZE_DURATION]).append("giay ").append("& moi giay ton thuong : ")
							  .append(item.bonusStats[INDEX_ATTACK] * item.attributes[INDEX_ENHANCEMENT_RATE] / 100);
							break;
						}
					}
				}
				sb.append("& ").append(item.getDescription());
			}else{
				sb.append(item.getName()).append("can cap  ").append(item.getStatBonus(2));
				//强化效果
				if(item.attributes[INDEX_ENHANCEMENT_RATE] != 0){
					sb.append("tru di dong toc ty so ben ngoai tat ca thuoc tinh ngach ngoai cung them duoc lieu ")
					  .append(item.attributes[INDEX_ENHANCEMENT_RATE]).append("% ");
					if(ItemTable.weaponStats[item.attributes[INDEX_ID]][FIELD_WEAPON_DEFENSE] == 0){
						switch(item.attributes[INDEX_SPECIAL_EFFECT]){
						case 0: //毒
							sb.append("phu them hieu qua doc , khien cho dich nhan bi keo dai ton thuong , ty le : ")
							  .append(item.attributes[INDEX_ENHANCEMENT_RATE]).append("% ").append("  keo dai thoi gian : ")
							  .append(item.attributes[INDEX_SPECIAL_EFFECT_DURATION]).append("giay ").append("moi giay gay ra ton thuong : ")
							  .append((item.bonusStats[INDEX_ATTACK] * item.attributes[INDEX_ENHANCEMENT_RATE] / 100) == 0 ? 
										//攻击数值*百分比(至少1点伤害)
										1 : (item.bonusStats[INDEX_ATTACK] * item.attributes[INDEX_ENHANCEMENT_RATE] / 100));
							break;
						case 1: //爆
							sb.append("phu them no tung hieu qua , trong nhay mat doi dich nguoi tao thanh cao ngach ton thuong , xuc phat ty le : ")
							  .append(item.attributes[INDEX_ENHANCEMENT_RATE]).append("tao thanh ")
							  .append(item.bonusStats[INDEX_ATTACK] << 1).append("bi thuong . ");
							break;
						case 2: //冻
							sb.append("phu them hieu qua dong bang , ty le nhat dinh khien cho d\u1ecbch nhan dong bang , ty le : ")
							  .append(item.attributes[INDEX_ENHANCEMENT_RATE]).append("  keo dai thoi gian : ")
							  .append(item.attributes[INDEX_FREEZE_DURATION]).append("giay ").append("moi giay gay ra ton thuong : ")
							  .append(item.bonusStats[INDEX_ATTACK] * item.attributes[INDEX_ENHANCEMENT_RATE] / 100);
							break;
						}
					}
				}
				sb.append(" ").append(item.getDescription());
			}
			return sb.toString();
		case CATEGORY_TREASURE:
			// Treasure text depends on the defense column: 1 and 4 show name and description, 2
			// expands into a loot list and rate range, and any other value shows the name after
			// two spaces.
			switch(item.getDefenseBonus()){
			//仅显示名称和描述
			case 1:
			case 4:
				sb.append(item.getName()).append("  ").append(item.getDescription());
				return sb.toString();
			case 2: //宝箱(2)
				if(isDetailed){
					sb.append("& m\u1edf bao ruong nay ngau nhien lay duoc ha nhom vat pham trung dich mot : ");
					// The subtitle is parsed as a decimal loot type and reused to index lootRates,
					// so it must be 0 to 5 and valid for the ItemTable loot arrays; non-numeric
					// text throws NumberFormatException. Each call builds new Item objects just to
					// read their names.
					Item[] loots = Item.createLoot((byte)Integer.parseInt(item.getSubtitle()));
					for(int i=0; i<loots.length; i++){
						sb.append("& ").append(loots[i].getName());
					}
					// Prints the base, then base plus range as the upper bound; row 0 shows 50% to
					// 91%.
					sb.append("& hon nua , tru di dong toc ty so ben ngoai tat ca thuoc tinh ngach ngoai them duoc ")
					  .append(lootRates[Integer.parseInt(item.getSubtitle())][0])
					  .append("% den ").append(lootRates[Integer.parseInt(item.getSubtitle())][0]
						  + lootRates[Integer.parseInt(item.getSubtitle())][1])
					  .append("% ").append("& ").append(item.getDescription());
					return sb.toString();
				}else{
					sb.append("mo ra bao r\u01b0\u01a1ng dem ngau nhi\u00ean lay duoc ha nhom vat pham trung dich mot : ");
					Item[] loots = Item.createLoot((byte)Integer.parseInt(item.getSubtitle()));
					for(int i=0; i<loots.length; i++){
						sb.append("  ").append(loots[i].getName());
					}
					sb.append("& hon nua , tru di dong toc ty so ben ngoai tat ca thuoc tinh ngach ngoai them duoc ")
					  .append(lootRates[Integer.parseInt(item.getSubtitle())][0])
					  .append("% den ").append(lootRates[Integer.parseInt(item.getSubtitle())][0] + lootRates[Integer.parseInt(item.getSubtitle())][1])
					  .append("% ").append(" ").append(item.getDescription());
					return sb.toString();
				}
			default:
				sb.append("  ").append(item.getName());
				if(isDetailed){
					sb.append("& ");
				}else{
					sb.append(" ");
				}
				sb.append(item.getDescription());
				return sb.toString();
			}
		default:
			break;
		}
		return sb.toString();
	}
	
	/*
	 * 属性增强
	 */
	public final void applyEnhancement(int rateIndex){
		// rateIndex must be 0 to 5 to index lootRates; the row's random range goes to
		// RandomUtil.nextInt and the result is added to the row's base.
		int rate = lootRates[rateIndex][0] + RandomUtil.nextInt(lootRates[rateIndex][1]);
		//移动速度比率(7)不参与强化
		for(int i=0; i<bonusStats.length; i++){
			// Slot 7 keeps its table value; every other slot is scaled.
			if(i == 7){
				continue;
			}
			// Multiplies by (rate + 100) / 100 with integer truncation: rate 60 turns 25 into 25 *
			// 160 / 100 = 40 and 7 into 1120 / 100 = 11. Each call scales the current values, so
			// repeated calls compound, and the short cast wraps results above 32767.
			bonusStats[i] = (short)(bonusStats[i] * (rate + 100) / 100);
		}
		// Any nonzero value here makes describe() show the enhancement and effect text.
		attributes[INDEX_ENHANCEMENT_RATE] = (short)rate;
		//该武器可附带特效时随机特效
		if(ItemTable.weaponStats[attributes[INDEX_ID]][FIELD_WEAPON_DEFENSE] == 0){
			// The effect code picks the poison (0), burst (1) or freeze (2) text in describe; any
			// other code gets no effect text.
			attributes[INDEX_SPECIAL_EFFECT] = (short)RandomUtil.nextInt(3);//特效类型
			// Both durations grow with rateIndex: index 0 gives 5 and 2, index 1 gives 10 and 5,
			// and index 3 gives 20 and 11.
			attributes[INDEX_SPECIAL_EFFECT_DURATION] = (short)(10 + (rateIndex - 1) * 5);//持续时间
			attributes[INDEX_FREEZE_DURATION] = (short)(5 + (rateIndex - 1) * 3);//冰冻持续时间
		}
	}
}
