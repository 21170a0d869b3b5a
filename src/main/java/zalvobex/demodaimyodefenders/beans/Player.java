/*
 * Keeps one player's game state: money, life, level number, the castle and its floors, owned
 * guards, rooms, traps and items, contracts and a Historic. Owned things are held both in lists
 * here and in the InventoryBar, so the store, set, use, sell and dismiss methods update the two
 * together. reset starts a new game, and loadPlayer rebuilds everything from a record whose
 * '#'-separated field order must match what savePlayer writes. Guards move between the idle and
 * working lists as they are placed and stored.
 */
package zalvobex.demodaimyodefenders.beans;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import zalvobex.demodaimyodefenders.beans.guardattacks.AttackSamurai;
import zalvobex.demodaimyodefenders.beans.guardskills.SkillAssassin;
import zalvobex.demodaimyodefenders.core.MapsArray;
import zalvobex.demodaimyodefenders.view.Screen;

public class Player {

    private Castle castle;
    private InventoryBar inventory;
    private int levelNumber = 0;
    private int myLife = 100;
    private int myMoney = 220;
    /**
     * Guards owned but not placed; each one is also in the inventory bar.
     */
    private List<Guards> idleGuards = new ArrayList<Guards>();
    /**
     * Placed guards; setGuard moves a guard here from idleGuards, and storeGuard moves it back.
     */
    private List<Guards> workingGuards = new ArrayList<Guards>();
    private List<Room> rooms = new ArrayList<Room>();
    private List<Trap> traps = new ArrayList<Trap>();
    private List<Item> itens = new ArrayList<Item>();
    private Historic hist = new Historic();
    List<Contract> contracts = new ArrayList<Contract>();
    private boolean fishing = false;
    int workingGuardCount = 0;

    /**
     * Restores life 100 and money 220, then rebuilds the castle with a garden floor and a top
     * floor plus one starting samurai. Contracts and the history are kept. The current inventory
     * is reused, so setInventory must have run first, because storeGuard adds to it.
     */
    public void reset(Screen screen) {
        if (castle != null) {
            castle = null;
        }
        myLife = 100;
        myMoney = 220;
        castle = new Castle(screen);
        Floor garden = new Floor(screen);
        Floor topLevel = new Floor(screen);
        SkillAssassin killer = new SkillAssassin();
        killer.setNivel(5);
        idleGuards = new ArrayList<Guards>();
        workingGuards = new ArrayList<Guards>();
        rooms = new ArrayList<Room>();
        traps = new ArrayList<Trap>();
        itens = new ArrayList<Item>();


        storeGuard(new Guards(null, "samurai", 1,
                250, 27,
                80, 50,
                killer,
                null,
                new AttackSamurai(),
                null,
                new Position(220, 70),
                new ImageParam(0, 384, 192, 128),
                0));
        // Both floors load 8 by 8 maps at (90, 40). The garden is added first, and this is the
        // order in which savePlayer writes castle.floors.
        garden.inicializaFloor(castle, "mp_garden.tmd", 8, 8, new Position(90, 40));
        castle.addFloor(garden);
        topLevel.inicializaFloor(castle, "mp_daimyo.tmd", 8, 8, new Position(90, 40));
        castle.addFloor(topLevel);
        levelNumber = 1;
    }

    /**
     * Splits the text from MapsArray.DeCripNet on '#' into these fields: money, level, life, then
     * '|'-separated idle guards, rooms, traps, items, floors and contracts, and optionally the
     * history. A missing field, or a non-numeric value in the first three, throws.
     */
    public void loadPlayer(InputStream data,Screen screen) {

        String playerdata = new String(MapsArray.DeCripNet(data, 8));

        if (castle != null) {
            castle = null;
        }
        String[] dados = playerdata.split("#");
        myMoney = Integer.parseInt(dados[0]);
        levelNumber = Integer.parseInt(dados[1]);
        myLife = Integer.parseInt(dados[2]);
        castle = new Castle(screen);
        // A new inventory is made before any store call, since storeGuard, storeRoom, storeTrap
        // and storeItem all add to it.
        inventory = new InventoryBar(screen);
        idleGuards = new ArrayList<Guards>();
        workingGuards = new ArrayList<Guards>();
        rooms = new ArrayList<Room>();
        traps = new ArrayList<Trap>();
        itens = new ArrayList<Item>();
        contracts = new ArrayList<Contract>();
        // The pipe is escaped because split takes a regex. Empty segments are skipped because an
        // empty list saves as an empty field, and "".split gives one empty string.
        String[] secondLayer = dados[3].split("\\|");
        int i, sz = secondLayer.length;
        for (i = 0; i < sz; i++) {
            if (secondLayer[i].length() > 0) {
                storeGuard(Guards.generate(secondLayer[i]));
            }
        }
        secondLayer = dados[4].split("\\|");
        sz = secondLayer.length;
        for (i = 0; i < sz; i++) {
            if (secondLayer[i].length() > 0) {
                storeRoom(Room.generate(secondLayer[i]));
            }
        }
        secondLayer = dados[5].split("\\|");
        sz = secondLayer.length;
        for (i = 0; i < sz; i++) {
            if (secondLayer[i].length() > 0) {
                storeTrap(Trap.generate(secondLayer[i]));
            }
        }
        secondLayer = dados[6].split("\\|");
        sz = secondLayer.length;
        for (i = 0; i < sz; i++) {
            if (secondLayer[i].length() > 0) {
                storeItem(Item.generate(secondLayer[i]));
            }
        }
        secondLayer = dados[7].split("\\|");
        sz = secondLayer.length;
        // Floors load in two passes. generateP1 first builds every floor, and only then does
        // generateP2 fill each one from the same segment, finding the floor by segment index.
        ArrayList<Floor> floors = new ArrayList<Floor>();
        for (i = 0; i < sz; i++) {
            if (secondLayer[i].length() > 0) {
                floors.add(Floor.generateP1(secondLayer[i], castle, this));
            }
        }
        //loading complicated structures
        secondLayer = dados[7].split("\\|");
        sz = secondLayer.length;
        for (i = 0; i < sz; i++) {
            if (secondLayer[i].length() > 0) {
                Floor.generateP2(floors.get(i), secondLayer[i], castle, this);
            }
        }
        //contracts
        secondLayer = dados[8].split("\\|");
        sz = secondLayer.length;
        for (i = 0; i < sz; i++) {
            // Contracts are trimmed before the empty check and before parsing, unlike the other
            // lists.
            if (secondLayer[i].trim().length() > 0) {
                contracts.add(Contract.generate(secondLayer[i].trim()));
            }
        }
        // DeCripNet stops at the closing '<' of savePlayer and drops it, so a saved file splits
        // into 10 fields, the history last.
        if(dados.length>9){
            hist = new Historic(dados[9]);
        }
        castle.recalculateTroops();
    }

    public Historic getHist() {
        return hist;
    }

    /**
     * Writes the layout loadPlayer reads: each list is joined by '|' with no leading separator,
     * and fields are joined by '#', ending with the history and "#<". With one idle guard saved as
     * g and nothing else, the text starts "220#1#100#g####". The default-charset bytes go to
     * MapsArray.CripNet with the same 8 that loadPlayer passes to DeCripNet.
     */
    public byte[] savePlayer() {
        int i, sz;
        String data = "" + myMoney + "#" + levelNumber + "#" + myLife + "#";
        //idle guards
        sz = idleGuards.size();
        for (i = 0; i < sz; i++) {
            if (i != 0) {
                data += "|";
            }
            data += idleGuards.get(i).saveString();
        }
        data += "#";
        //rooms must be stored in the player
        sz = rooms.size();
        for (i = 0; i < sz; i++) {
            if (i != 0) {
                data += "|";
            }
            data += rooms.get(i).saveString();
        }
        data += "#";
        //traps must be stored in the player
        sz = traps.size();
        for (i = 0; i < sz; i++) {
            if (i != 0) {
                data += "|";
            }
            data += traps.get(i).saveString();
        }
        data += "#";
        //items in the inventory
        sz = itens.size();
        for (i = 0; i < sz; i++) {
            if (i != 0) {
                data += "|";
            }
            data += itens.get(i).saveString();
        }
        //floors
        data += "#";
        sz = castle.floors.size();
        for (i = 0; i < sz; i++) {
            if (i != 0) {
                data += "|";
            }
            data += castle.floors.get(i).saveString();
        }
        data += "#";
        sz = contracts.size();
        for (i = 0; i < sz; i++) {
            if (i != 0) {
                data += "|";
            }
            data += contracts.get(i).saveString();
        }
        data += "#" + hist.saveString() + "#<";
        return MapsArray.CripNet(data.getBytes(), 8);
    }

    public void setFishing(boolean fishing) {
        this.fishing = fishing;
    }

    public boolean getFishing() {
        return fishing;
    }

    public int getMyLife() {
        return myLife;
    }

    public void setMyLife(int myLife) {
        this.myLife = myLife;
    }

    public int getMyMoney() {
        return myMoney;
    }

    public void setMyMoney(int myMoney) {
        this.myMoney = myMoney;
    }

    public void gainMoney(int amount) {
        this.myMoney += amount;
    }

    public void useMoney(int amount) {
        this.myMoney -= amount;
    }

    public void setInventory(InventoryBar inventory) {
        this.inventory = inventory;
    }

    public Castle getCastle() {
        return castle;
    }

    public void setCastle(Castle castle) {
        this.castle = castle;
    }

    public InventoryBar getInventory() {
        return inventory;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int level) {
        this.levelNumber = level;
    }

    /**
     * Adds to both the item list and the inventory bar, so inventory must not be null.
     */
    public void storeItem(Item item) {
        itens.add(item);
        inventory.add(item);
    }

    public void useItem(Item item) {
        itens.remove(item);
        inventory.remove(item);
    }

    /**
     * Only an owned item is sold. It pays half its cost, rounded down by int division, so cost 75
     * pays 37.
     */
    public void sellItem(Item item) {
        if (itens.contains(item)) {
            inventory.remove(item);
            itens.remove(item);
            gainMoney(item.getCost() / 2);
        }
    }

    public void storeRoom(Room room) {
        rooms.add(room);
        inventory.add(room);
    }

    public int getRooms() {
        return rooms.size();
    }

    /**
     * Takes a room out of stock, as when it is placed; a room the player does not own is ignored.
     */
    public void setRoom(Room room) {
        if (rooms.contains(room)) {
            rooms.remove(room);
            inventory.remove(room);
        }
    }

    /**
     * Same as setRoom for traps: only an owned trap leaves both lists.
     */
    public void setTrap(Trap trap) {
        if (traps.contains(trap)) {
            traps.remove(trap);
            inventory.remove(trap);
        }
    }

    public void storeTrap(Trap trap) {
        inventory.add(trap);
        traps.add(trap);
    }

    public void useTrap(Trap trap) {
        traps.remove(trap);
        inventory.remove(trap);
    }

    public void sellTrap(Trap trap) {
        if (traps.contains(trap)) {
            traps.remove(trap);
            inventory.remove(trap);
            gainMoney(trap.getCost() / 2);
        }
    }

    /**
     * Places a guard by taking it off the idle list and the inventory bar. The contains check
     * keeps workingGuards and workingGuardCount from counting the guard twice.
     */
    public void setGuard(Guards guard) {
        idleGuards.remove(guard);
        inventory.remove(guard);
        if (!workingGuards.contains(guard)) {
            workingGuardCount++;
            workingGuards.add(guard);
        }
    }

    /**
     * Returns a guard to idle. The inventory bar gets it only when it was not already idle, so it
     * is never listed twice.
     */
    public void storeGuard(Guards guard) {
        workingGuards.remove(guard);
        if (!idleGuards.contains(guard)) {
            idleGuards.add(guard);
            inventory.add(guard);
        }
    }

    /**
     * Stores the guard as storeGuard does, then applies every contract already held, so a new hire
     * follows earlier contracts too.
     */
    public void buyGuard(Guards guard) {
        workingGuards.remove(guard);
        if (!idleGuards.contains(guard)) {
            idleGuards.add(guard);
            inventory.add(guard);
        }
        int sz = contracts.size();
        for (int i = 0; i < sz; i++) {
            guard.abideContract(contracts.get(i));
        }
    }

    public void loadGuard(Guards guard) {
        if (!idleGuards.contains(guard)) {
            idleGuards.add(guard);
        }
    }

    public List<Contract> getGuardsContracts(String name) {
        List<Contract> list = new ArrayList<Contract>();
        for (Contract c : contracts) {
            if (c.guardName.equals(name)) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Returns false without change only at exactly 100 life. Otherwise it adds and caps at 100, so
     * 95 healed by 20 ends at 100 and returns true.
     */
    public boolean heal(int life) {
        if (myLife == 100) {
            return false;
        } else {
            this.myLife += life;
            if (myLife > 100) {
                myLife = 100;
            }
            return true;
        }
    }

    public void dismissGuard(Guards guard) {
        idleGuards.remove(guard);
        inventory.remove(guard);
    }

    public boolean isGuardAvailable(Guards guard) {
        return idleGuards.contains(guard);
    }

    public int getSetGuardsTotal() {
        return workingGuards.size();
    }

    /**
     * Returns a new list, idle guards first and then working ones; adding to or removing from it
     * leaves the player's lists unchanged.
     */
    public List<Guards> getAllGuards() {
        List<Guards> result = new ArrayList<Guards>();
        result.addAll(idleGuards);
        result.addAll(workingGuards);
        return result;
    }

    /**
     * The new contract is applied to every current guard, idle or working, and is kept for guards
     * bought later through buyGuard.
     */
    public void addContract(Contract newContract) {
        contracts.add(newContract);
        List<Guards> all = this.getAllGuards();
        for (Guards guards : all) {
            guards.abideContract(newContract);
        }
    }
}
