/*
 * Checks Item against the ItemTable rows: how create builds an item and its key, how lookups and
 * describe read the table of the item's category, how loot groups expand and how enhancement
 * scales stats. The weapon helper writes effect values directly so texts that would otherwise
 * depend on random enhancement come out fixed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemTest {

	/**
	 * Category codes for Item.create; createPacksTheKeyAndCopiesTheRow shows them in the key's
	 * upper bits.
	 */
	private static final short WEAPON = 0;
	private static final short TREASURE = 1;
	private static final short STONE = 2;

	/**
	 * Builds weapon id with a fixed effect setup instead of applyEnhancement, whose values are
	 * random: slot 7 takes the rate, slot 8 the effect kind, slots 9 and 10 the values 10 and 5,
	 * and bonus slot 4 the attack.
	 */
	private static Item weapon(int id, int effect, int rate, int attack) {
		Item item = Item.create(WEAPON, (short) id);
		item.attributes[7] = (short) rate;
		item.attributes[8] = (short) effect;
		item.attributes[9] = 10;
		item.attributes[10] = 5;
		item.bonusStats[4] = (short) attack;
		return item;
	}

	@Test
	public void createPacksTheKeyAndCopiesTheRow() {
		Item sword = Item.create(WEAPON, (short) 1);
		// The key is category times 4096 plus id: weapon 1 gives 1, treasure 1 gives 4097, stone 2
		// gives 2 * 4096 + 2 = 8194.
		assertEquals(1, sword.getKey());
		assertArrayEquals(ItemTable.weaponAttributes[1], sword.bonusStats);
		assertEquals(1, sword.attributes[4]);
		assertEquals(10, sword.attributes[5]);

		Item chest = Item.create(TREASURE, (short) 1);
		assertEquals(4097, chest.getKey());
		assertArrayEquals(ItemTable.treasureAttributes[1], chest.bonusStats);
		assertEquals(1, chest.attributes[4]);
		assertEquals(6, chest.attributes[5]);

		Item stone = Item.create(STONE, (short) 2);
		assertEquals(8194, stone.getKey());
		// Stones start with an all-zero bonus row, unlike weapons and treasures, whose bonus row
		// equals their attribute row.
		assertArrayEquals(new short[12], stone.bonusStats);
		assertEquals(0, stone.attributes[4]);
		assertEquals(0, stone.attributes[5]);
	}

	@Test
	public void lookupsReadTheTableOfTheCategory() {
		Item armour = Item.create(WEAPON, (short) 2);
		assertEquals("Giap Da", armour.getName());
		assertEquals("phong cu ", armour.getSubtitle());
		assertEquals(30, armour.getHpBonus());
		assertEquals(4, armour.getAttackBonus());
		// getStatBonus(2) reads stats column 2: the armour row {30, 4, 2, 8} gives 2.
		assertEquals(2, armour.getStatBonus(2));
		assertEquals(8, armour.getDefenseBonus());
		assertSame(armour.bonusStats, armour.getStats());

		Item amulet = Item.create(TREASURE, (short) 2);
		assertEquals("Bua Ho Menh", amulet.getName());
		assertEquals("bao vat ", amulet.getSubtitle());
		assertEquals(20, amulet.getHpBonus());
		assertEquals(5, amulet.getAttackBonus());
		assertEquals(3, amulet.getStatBonus(2));
		// For treasures the defense bonus comes from stats column 3, so the amulet's 3 there is
		// what is returned.
		assertEquals(3, amulet.getDefenseBonus());
		assertSame(ItemTable.treasureAttributes[2], amulet.getStats());

		assertEquals("Da Cong", Item.create(STONE, (short) 0).getName());
		assertEquals("da ", Item.create(STONE, (short) 0).getSubtitle());
		assertEquals(5, Item.create(STONE, (short) 0).getAttackBonus());
		assertEquals(5, Item.create(STONE, (short) 1).getDefenseBonus());
		assertEquals(25, Item.create(STONE, (short) 2).getHpBonus());
		assertEquals(1, Item.create(STONE, (short) 2).getStatBonus(2));
		assertSame(ItemTable.stoneAttributes[2], Item.create(STONE, (short) 2).getStats());
	}

	@Test
	public void unknownCategoriesFallBack() {
		Item unknown = Item.create((short) 5, (short) 0);
		assertEquals("khong menh danh ", unknown.getName());
		assertEquals("vo mieu ta ", unknown.getSubtitle());
		assertEquals(-1, unknown.getAttackBonus());
		assertEquals(-1, unknown.getDefenseBonus());
		assertEquals(-1, unknown.getHpBonus());
		assertEquals(-1, unknown.getStatBonus(2));
		assertNull(unknown.getStats());
		// Category 3 gives 0 here, not the -1 of category 5.
		assertEquals(0, Item.create((short) 3, (short) 0).getHpBonus());
	}

	@Test
	public void itemsAreEqualByName() {
		Item sword = Item.create(WEAPON, (short) 0);
		Item enhanced = Item.create(WEAPON, (short) 0);
		enhanced.applyEnhancement(0);
		// Equality follows the name alone, so enhanced stats do not matter.
		assertTrue(sword.equals(enhanced));
		assertTrue(Item.isSameName(sword, enhanced));
		assertFalse(sword.equals(Item.create(WEAPON, (short) 1)));
		assertFalse(Item.isSameName(sword, Item.create(STONE, (short) 0)));
		assertFalse(sword.equals("Kiem Sat"));
	}

	@Test
	public void lootIsWeaponsThenTreasuresThenStones() {
		// Group 3 holds weapon 2, treasures 0 and 2, and stone 2, so four items come back in that
		// order.
		Item[] loot = Item.createLoot((byte) 3);
		assertEquals(4, loot.length);
		assertEquals("Giap Da", loot[0].getName());
		assertEquals("Ngoc Mau", loot[1].getName());
		assertEquals("Bua Ho Menh", loot[2].getName());
		assertEquals("Da Mau", loot[3].getName());
		assertNotSame(loot[0], Item.createLoot((byte) 3)[0]);
	}

	@Test
	public void describeAWeaponInBothForms() {
		Item sword = Item.create(WEAPON, (short) 0);
		// The detailed form joins parts with '&', while the short one starts with the name and
		// uses a space.
		assertEquals("can cap  1& thanh kiem bang sat ", sword.describe(true));
		assertEquals("Kiem Satcan cap  1 thanh kiem bang sat ", sword.describe(false));
	}

	@Test
	public void describeShowsTheWeaponEffect() {
		String poison = weapon(0, 0, 50, 18).describe(true);
		assertTrue(poison, poison.contains("them duoc lieu 50% & phu them doc hieu qua"));
		// The 10 seconds come from slot 9 of the helper; attack 18 gives 9 per second here, and
		// attack 2 gives 1 below.
		assertTrue(poison, poison.contains("keo dai thoi gian : 10giay & moi giay ton thuong : 9& thanh kiem"));
		assertTrue(weapon(0, 0, 30, 2).describe(false).contains("moi giay gay ra ton thuong : 1 thanh kiem"));

		String burst = weapon(0, 1, 50, 18).describe(false);
		assertTrue(burst, burst.contains("phu them no tung hieu qua"));
		assertTrue(burst, burst.contains("tao thanh 36bi thuong"));

		String freeze = weapon(0, 2, 30, 2).describe(true);
		assertTrue(freeze, freeze.contains("phu them dong bang hieu qua"));
		assertTrue(freeze, freeze.contains("keo dai thoi gian : 5giay & moi giay ton thuong : 0&"));

		String armour = weapon(2, 0, 50, 18).describe(true);
		// Armour shows the rate, but the test expects its description right after, with no effect
		// text between.
		assertTrue(armour, armour.contains("them duoc lieu 50% & bo giap"));
	}

	@Test
	public void describeATreasureByKind() {
		assertEquals("Ngoc Mau  hoi phuc mau ", Item.create(TREASURE, (short) 0).describe(true));

		Item chest = Item.create(TREASURE, (short) 1);
		String detailed = chest.describe(true);
		// Treasure 1 has type 2 and subtitle "1", so it lists loot group 1: weapons 0 and 1,
		// treasure 0, and stones 1 and 2.
		assertTrue(detailed, detailed.contains("trung dich mot : & Kiem Sat& Thuong Bang& Ngoc Mau& Da Thu& Da Mau& hon nua"));
		assertTrue(detailed, detailed.endsWith("them duoc 40% den 81% & ruong bau bang vang "));
		String short_ = chest.describe(false);
		assertTrue(short_, short_.contains("trung dich mot :   Kiem Sat  Thuong Bang  Ngoc Mau  Da Thu  Da Mau& hon nua"));
		assertTrue(short_, short_.endsWith("them duoc 40% den 81%  ruong bau bang vang "));

		Item amulet = Item.create(TREASURE, (short) 2);
		assertEquals("  Bua Ho Menh& la bua bao ve chu nhan ", amulet.describe(true));
		assertEquals("  Bua Ho Menh la bua bao ve chu nhan ", amulet.describe(false));
	}

	@Test
	public void enhancementScalesAllButSlotSevenAndSetsAnEffect() {
		Item sword = Item.create(WEAPON, (short) 0);
		sword.applyEnhancement(1);
		// For this call the rate must lie from 40 to 80; rate 50 would give attack 12 * 150 / 100
		// = 18 while slot 7 keeps 100.
		int rate = sword.attributes[7];
		assertTrue("rate " + rate, rate >= 40 && rate <= 80);
		assertEquals(12 * (100 + rate) / 100, sword.bonusStats[4]);
		assertEquals(100, sword.bonusStats[7]);
		assertTrue(sword.attributes[8] >= 0 && sword.attributes[8] <= 2);
		assertEquals(10, sword.attributes[9]);
		assertEquals(5, sword.attributes[10]);

		Item armour = Item.create(WEAPON, (short) 2);
		armour.applyEnhancement(3);
		rate = armour.attributes[7];
		assertTrue("rate " + rate, rate >= 30 && rate <= 50);
		// A rate of 40 would give HP 30 * 140 / 100 = 42; slot 7 keeps its 80, and this armour
		// gets no effect, so slots 9 and 10 stay zero.
		assertEquals(30 * (100 + rate) / 100, armour.bonusStats[0]);
		assertEquals(80, armour.bonusStats[7]);
		assertEquals(0, armour.attributes[9]);
		assertEquals(0, armour.attributes[10]);
	}
}
