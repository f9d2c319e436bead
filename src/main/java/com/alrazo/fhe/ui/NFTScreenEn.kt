package com.alrazo.fhe.ui

// Default no-op text handler of the English NFT screen (NFTScreenEnStringHandler calls it).
fun noOpStringValue(text: String?): Unit? = Unit
