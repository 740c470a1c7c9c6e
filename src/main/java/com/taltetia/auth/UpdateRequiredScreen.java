package com.taltetia.auth;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class UpdateRequiredScreen extends class_437 {
    public UpdateRequiredScreen() {
        super(class_2561.method_30163("Wymagana Aktualizacja"));
    }

    @Override
    protected final void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_30163(""), button -> {
            try {
                class_156.method_668().method_670(AuthSystem.updateUrl);
                button.method_25355(class_2561.method_30163("Zrestartuj gr\u0119 po pobraniu!"));
            } catch (Exception e) {}
        }).method_46434(centerX - 100, centerY, 200, 20).method_46431());
    }

    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF000000);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(this.field_22793, "\u00a7c\u00a7lWYMAGANA AKTUALIZACJA", this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFF0000);
        context.method_25300(this.field_22793, "", this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFF);
    }

    @Override
    public final boolean method_25422() {
        return false;
    }
}
