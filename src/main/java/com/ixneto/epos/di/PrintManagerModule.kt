/*
 * Dagger provider methods build each printer class and a PrintManager from the application
 * context. Dagger fills PrintManager's parameters by calling the other providers in this module.
 */
package com.ixneto.epos.di

import android.content.Context
import com.ixneto.epos.printer.PrintEpson
import com.ixneto.epos.printer.PrintManager
import com.ixneto.epos.printer.PrintRongta
import com.ixneto.epos.printer.PrintStar
import com.ixneto.epos.utils.PrefManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
object PrintManagerModule {

    @Provides
    fun providePrintStar(
        @ApplicationContext context: Context
    ): PrintStar = PrintStar(context)

    @Provides
    fun providePrintEpson(
        @ApplicationContext context: Context
    ): PrintEpson = PrintEpson(context)

    @Provides
    fun providePrintRongta(
        @ApplicationContext context: Context
    ): PrintRongta = PrintRongta(context)

    /**
     * Hands back whatever PrefManager.getInstance returns instead of constructing one, unlike the
     * printer providers.
     */
    @Provides
    fun providePrefManager(
        @ApplicationContext context: Context
    ): PrefManager = PrefManager.getInstance(context)

    /**
     * Has no scope annotation, so each injection builds a new PrintManager with new printer
     * objects.
     */
    @Provides
    fun providePrintManager(
        @ApplicationContext context: Context,
        prefManager: PrefManager,
        printStar: PrintStar,
        printEpson: PrintEpson,
        printRongta: PrintRongta
    ): PrintManager = PrintManager(
        context,
        prefManager,
        printStar,
        printEpson,
        printRongta
    )
}
