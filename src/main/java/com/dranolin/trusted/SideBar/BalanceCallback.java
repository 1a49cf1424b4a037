package com.dranolin.trusted.SideBar;

import com.dranolin.trusted.PojoClass.HomeUserDataPojo;
import com.dranolin.trusted.PojoClass.HomeUserPojo;

import d6.b_2;
import d6.d_2;
import d6.f0_2;

class BalanceCallback implements d_2 {
    private final BalanceFetcher fetcher;

    BalanceCallback(BalanceFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void b(b_2 call, f0_2 response) {
        if (response.d()) {
            if (((HomeUserPojo) response.a()).getStatus().equalsIgnoreCase("true")) {
                try {
                    HomeUserDataPojo data = ((HomeUserPojo) response.a()).getData();
                    String balance = String.valueOf(data.getBalance());
                    fetcher.activity.balanceText.setText(balance);
                } catch (Exception ignored) {
                }
            }
        } else {
            fetcher.activity.fetchBalance(fetcher.userKey);
        }
    }

    @Override
    public void a(b_2 call, Throwable t) {
        fetcher.activity.fetchBalance(fetcher.userKey);
    }
}
