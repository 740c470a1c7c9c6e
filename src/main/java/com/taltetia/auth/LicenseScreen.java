package com.taltetia.auth;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class LicenseScreen extends class_437 {
    private class_342 keyField;
    private class_2561 statusText = class_2561.method_30163("");
    private final File licenseFile = new File("license.key");
    private class_4185 submitButton;
    private boolean keyAccepted = false;

    public LicenseScreen() {
        super(class_2561.method_30163("TalteTia License"));
    }

    @Override
    protected final void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        this.keyField = new class_342(this.field_22793, centerX - 100, centerY - 20, 200, 20, class_2561.method_30163("Key"));
        this.keyField.method_1880(64);
        
        if (licenseFile.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(licenseFile))) {
                String savedKey = reader.readLine();
                if (savedKey != null) {
                    keyField.method_1852(savedKey.trim());
                }
            } catch (Exception e) {}
        }
        
        this.method_37063(this.keyField);

        this.submitButton = this.method_37063(class_4185.method_46430(class_2561.method_30163(""), button -> {
            String key = keyField.method_1882().trim();
            statusText = class_2561.method_30163("\u00a7e\u0141\u0105czenie z API...");
            button.field_22763 = false;

            new Thread(() -> {
                if (AuthSystem.verifyKey(key)) {
                    try (PrintWriter writer = new PrintWriter(licenseFile)) {
                        writer.print(key);
                    } catch (Exception e) {}
                    
                    keyAccepted = true;
                    if (this.field_22787 != null) {
                        this.field_22787.execute(this::method_25419);
                    }
                } else {
                    statusText = class_2561.method_30163("\u00a7cB\u0142\u0105d: Nieprawid\u0142owy klucz lub HWID!");
                    keyAccepted = false;
                    if (this.field_22787 != null) {
                        this.field_22787.execute(() -> button.field_22763 = true);
                    }
                }
            }).start();

        }).method_46434(centerX - 50, centerY + 10, 100, 20).method_46431());
    }

    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF000000);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(this.field_22793, "", this.field_22789 / 2, this.field_22790 / 2 - 60, 0xFF0000);
        context.method_27534(this.field_22793, this.statusText, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFF);
    }

    @Override
    public final boolean method_25422() {
        return false;
    }

    @Override
    public final void method_25419() {
        // Reopen this screen until a key has been accepted
        if (!keyAccepted && !AuthSystem.authorized) {
            if (field_22787 != null) field_22787.method_1507(this);
            return;
        }
        super.method_25419();
    }
}
