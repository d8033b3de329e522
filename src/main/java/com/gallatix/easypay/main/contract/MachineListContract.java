/*
 * Pairs a Presenter that lists machines and asks to unbind a terminal by number with a View taking
 * the MachineInfo list and the unbind result string.
 */
package com.gallatix.easypay.main.contract;

import com.gallatix.easypay.common.base.BasePresenter;
import com.gallatix.easypay.common.base.BaseView;
import com.gallatix.easypay.common.bean.MachineInfo;

import java.util.List;

public interface MachineListContract {

    interface View extends BaseView<Presenter>{

        void getMachineListSuccess(List<MachineInfo> machineList);

        void applyUnbindTermSuccess(String result);
    }

    interface Presenter extends BasePresenter {

        void getMachineList();

        void applyUnbindTerm(String termNo);
    }

}
