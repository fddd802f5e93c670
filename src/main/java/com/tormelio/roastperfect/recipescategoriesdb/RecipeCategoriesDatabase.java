package com.tormelio.roastperfect.recipescategoriesdb;

import t0.g_2;

/**
 * Adds no members to g_2, and no DAO accessor is declared here.
 */
public abstract class RecipeCategoriesDatabase extends g_2 {
}
