package com.taltetia;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BuyConfig$1 extends TypeToken<List<BuyConfig.BuyEntry>> {
}
