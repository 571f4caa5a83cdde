/*
 * Empty public class with no fields, constructors or methods.
 */
package com.fenvemex.szmetro.store.database;

public class ContractStub {
}
