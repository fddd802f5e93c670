package com.tormelio.roastperfect.hashmapdb;

import java.util.List;

import hashmap.HashMapRow;

/**
 * Access to the `hashmap` table of HashMapDataBase: one row per image name.
 */
public interface HashMapDao {
    /**
     * Stores the rows; a row whose name is already stored replaces it.
     */
    void insertAll(List<HashMapRow> rows);

    /**
     * The row stored under this name, or null when there is none.
     */
    HashMapRow findByName(String name);
}
